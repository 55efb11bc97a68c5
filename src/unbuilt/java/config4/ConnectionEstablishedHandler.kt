/*
 * On a connection event, logs it and requests an unforced config update with errors shown.
 */
package config4

import java.util.logging.Level
import logging.AppLoggers

class ConnectionEstablishedHandler(
    private val config: Config
) {

    suspend operator fun invoke(value: Boolean) {
        val log = AppLoggers.config
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Connection established")
        }
        // isInitialStates takes the in-progress flag last set by ConfigUpdateCoroutine, so it
        // follows whether that request was forced.
        config.updateConfigIgnoreResult(
            forceUpdate = false,
            isInitialStates = config.requestInProgress.get(),
            showErrors = true
        )
    }
}
