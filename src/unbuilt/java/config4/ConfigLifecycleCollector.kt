/*
 * Maps app lifecycle state codes to config actions. One code clears the updated flag and requests
 * an unforced update with errors shown. Another suspends until config is ready, and other codes do
 * nothing.
 */
package config4

import java.util.logging.Level
import logging.AppLoggers

class ConfigLifecycleCollector(
    private val config: Config
) {

    // Reacts to app lifecycle state codes; 101 starts a new session.
    suspend operator fun invoke(type: Int) {
        when (type) {
            101 -> {
                val log = AppLoggers.config
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "New session started")
                }
                config.configUpdated = false
                config.updateConfigIgnoreResult(
                    forceUpdate = false,
                    isInitialStates = false,
                    showErrors = true
                )
            }

            104 -> {
                // Suspends the lifecycle caller until the config reports ready.
                config.awaitReady()
            }
        }
    }
}
