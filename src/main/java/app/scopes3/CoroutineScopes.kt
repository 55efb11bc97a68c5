/*
 * Provides two app-wide coroutine scopes on different dispatchers. Each has its own SupervisorJob,
 * so a failing child does not cancel its siblings or the scope. Both share one exception handler,
 * which logs uncaught failures only when CoroutinesLog.isDebug is set and otherwise drops them
 * silently.
 */
package app.scopes3

import app.coroutinelog.CoroutinesLog
import app.receivers.DispatcherHolder
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import java.util.logging.Level
import kotlinx.coroutines.SupervisorJob

object CoroutineScopes {

    /**
     * Registered under the standard CoroutineExceptionHandler key, so coroutines look it up as
     * their handler.
     */
    private val handler: CoroutineExceptionHandler = LoggingExceptionHandler(
        CoroutineExceptionHandler
    )

    val primaryScope = CoroutineScope(SupervisorJob() + DispatcherHolder.primary + handler)

    val secondaryScope = CoroutineScope(SupervisorJob() + DispatcherHolder.secondary + handler)

    private class LoggingExceptionHandler(
        key: CoroutineContext.Key<*>
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CoroutinesLog.apply {
                if (!isDebug) return

                logger.log(Level.SEVERE, "Unhandled Exception Received: ${exception.message}", exception)
            }
        }
    }
}
