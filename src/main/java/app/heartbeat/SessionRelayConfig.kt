/*
 * Supplies the relay timeout in milliseconds; a value of zero switches the relay to direct
 * mapping.
 */
package app.heartbeat

internal interface SessionRelayConfig {
    val timeoutMs: Long
}
