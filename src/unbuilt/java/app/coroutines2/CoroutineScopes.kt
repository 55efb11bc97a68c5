/*
 * Provides two app-wide scopes, one on the ui dispatcher and one on the background dispatcher.
 * Each scope has its own SupervisorJob, so a failing child cancels neither its siblings nor the
 * scope. Uncaught exceptions from coroutines launched in either scope go to one shared handler.
 */
package app.coroutines2

import corelog.CoreLog
import app.receivers.DispatcherHolder
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Shared coroutine scopes; both log unhandled exceptions through one handler.
 */
public object CoroutineScopes {

    private val exceptionHandler: CoroutineExceptionHandler = UnhandledExceptionHandler()

    public val uiScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + DispatcherHolder.ui + exceptionHandler)

    public val backgroundScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + DispatcherHolder.background + exceptionHandler)

    private class UnhandledExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val logSettings = CoreLog.settings
            // When core logging is disabled the exception is dropped without a trace. When it is
            // enabled, only the message is logged at SEVERE, with no stack trace.
            if (!logSettings.isEnabled) return
            logSettings.logger.log(Level.SEVERE, "Unhandled Exception Received: ${exception.message}")
        }
    }
}
