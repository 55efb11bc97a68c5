/*
 * Offers three long-lived coroutine scopes, one each for the computation, IO and main dispatchers.
 * Each scope has its own SupervisorJob, so a failing child leaves the others running. All three
 * share one handler that logs uncaught exceptions when analytics logging is enabled.
 */
package app.scopes

import app.analytics.module.AnalyticsLog
import app.receivers.DispatcherHolder
import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object DispatcherScopes {

    /**
     * A null exception message still concatenates, producing the text "null" in the log line.
     */
    private val exceptionLogger = CoroutineExceptionHandler { _, exception ->
        if (AnalyticsLog.LOGGER.isEnabled) {
            AnalyticsLog.LOGGER.logger.log(Level.SEVERE, "Unhandled Exception Received: " + exception.message, exception)
        }
    }

    /**
     * Because each scope has its own SupervisorJob, cancelling one scope does not cancel the other
     * two.
     */
    @JvmField
    val computationScope = CoroutineScope(
        SupervisorJob() +
            DispatcherHolder.computation +
            exceptionLogger)

    @JvmField
    val ioScope = CoroutineScope(
        SupervisorJob() +
            DispatcherHolder.io +
            exceptionLogger)

    @JvmField
    val mainScope = CoroutineScope(
        SupervisorJob() +
            DispatcherHolder.main +
            exceptionLogger)
}
