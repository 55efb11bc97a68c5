/*
 * Logs a new-config message at INFO level through the cleanup controller's logger, only when
 * verbose logging is on.
 */
package events.controller

import java.util.logging.Level

class CleanUpConfigLogger(
    private val controller: CleanUpOutdatedEventControllerImpl,
) {

    fun onNewConfig() {
        if (controller.logger.verboseEnabled) {
            controller.logger.logger.log(Level.INFO, "[CLEAN] New config received")
        }
    }
}
