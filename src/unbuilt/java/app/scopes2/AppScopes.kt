/*
 * Holds app-wide coroutine scopes built on supervisor jobs, so one failing child does not cancel
 * its siblings. Uncaught exceptions go to a handler that logs them when logging is enabled.
 */
package app.scopes2

import app.receivers.DispatcherHolder
import applog.AppLog
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object AppScopes {

    val backgroundScope: CoroutineScope

    val logScope: CoroutineScope

    init {
        // This scope is created but never kept.
        CoroutineScope(
            SupervisorJob()
                    + DispatcherHolder.defaultDispatcher
                    + UnhandledExceptionHandler
        )
        // Each scope has its own SupervisorJob, so cancelling one scope leaves the others running.
        backgroundScope = CoroutineScope(
            SupervisorJob()
                    + DispatcherHolder.backgroundDispatcher
                    + UnhandledExceptionHandler
        )
        logScope = CoroutineScope(
            SupervisorJob()
                    + DispatcherHolder.logDispatcher
                    + UnhandledExceptionHandler
        )
    }

    /**
     * Registered under the CoroutineExceptionHandler key, so the scopes hand it failures from
     * launched coroutines.
     */
    private object UnhandledExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // With logging off, the exception is dropped without any other handling.
            if (!AppLog.isEnabled) return
            AppLog.logger.log(Level.SEVERE, "Unhandled Exception Received: ${exception.message}", exception)
        }
    }
}
