/*
 * Applies a received relay config and only then registers the relay for heartbeats, so callbacks
 * already see the new timeout.
 */
package app.heartbeat

import java.util.logging.Level
import app.lifecycle.SessionLogger

private const val BALANCE_COEFFICIENT = 0.1

internal class ConfigReceivedJob(
    private val relay: SessionRelayTrackerImpl,
) {
    fun onConfig(configValue: SessionRelayConfig) {
        relay.config = configValue
        // The heartbeat interval is a tenth of the timeout; for example, 600 000 ms gives 60 000
        // ms.
        relay.timeoutMs = (relay.config.timeoutMs * BALANCE_COEFFICIENT).toLong()

        relay.source.register(relay)

        val log = SessionLogger.logSettings
        if (log.isEnabled) {
            val enabled = relay.config.timeoutMs != 0L
            log.logger.log(Level.FINE, "[SessionRelay] config received. Enabled: $enabled, config: $configValue")
        }
    }
}
