/*
 * Provides one process-wide coroutine scope on the IO dispatcher, where a failing child does not
 * cancel its siblings.
 */
package app.scopes

import app.analytics.module.AnalyticsLog
import app.receivers.DispatcherHolder
import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object CoroutineScopes {

    /**
     * Handles uncaught exceptions from launch-style coroutines and logs them at SEVERE only when
     * analytics logging is enabled.
     */
    private val exceptionLogger = CoroutineExceptionHandler { _, exception ->
        if (AnalyticsLog.LOGGER.isEnabled) {
            AnalyticsLog.LOGGER.logger.log(Level.SEVERE, "Unhandled Exception Received: " + exception.message, exception)
        }
    }

    @JvmField
    val scope = CoroutineScope(
        SupervisorJob() +
            DispatcherHolder.io +
            exceptionLogger
    )
}
