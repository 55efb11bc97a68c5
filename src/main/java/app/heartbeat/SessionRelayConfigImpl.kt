/*
 * Carries one timeout value as the data-class implementation of SessionRelayConfig.
 */
package app.heartbeat

internal data class SessionRelayConfigImpl(
    override val timeoutMs: Long,
) : SessionRelayConfig
