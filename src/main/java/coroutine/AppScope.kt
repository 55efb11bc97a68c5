/*
 * Provides one app-wide coroutine scope that runs on the held dispatcher. Its SupervisorJob keeps
 * one failed child from cancelling the others. Its handler logs uncaught exceptions only when app
 * logging is enabled.
 */
package coroutine

import app.receivers.DispatcherHolder
import applog.AppLog
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object AppScope {
    val scope = CoroutineScope(
        SupervisorJob() + DispatcherHolder.dispatcher + LoggingExceptionHandler(CoroutineExceptionHandler)
    )
    /**
     * Registered under CoroutineExceptionHandler's key, so coroutines in the scope use it as their
     * exception handler.
     */
    private class LoggingExceptionHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (AppLog.enabled) {
                AppLog.logger.log(Level.SEVERE, "Unhandled Exception Received: " + exception.message, exception)
            }
        }
    }
}

/**
 * The app-wide scope.
 */
val appScope: CoroutineScope get() = AppScope.scope
