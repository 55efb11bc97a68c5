/*
 * Logs a new-started-session message at INFO level through the cleanup controller's logger, only
 * when verbose logging is on.
 */
package events.controller

import java.util.logging.Level

class CleanUpSessionLogger(
    private val controller: CleanUpOutdatedEventControllerImpl,
) {

    fun onNewStartedSession() {
        if (controller.logger.verboseEnabled) {
            controller.logger.logger.log(Level.INFO, "[CLEAN] New started session received")
        }
    }
}
