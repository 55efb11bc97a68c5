/*
 * Provides three process-wide coroutine scopes that share one exception handler, which logs
 * uncaught failures at SEVERE only when LOGGER is enabled.
 */
package app.coroutines

import ads.LOGGER
import app.receivers.DispatcherHolder
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus

object CoroutineScopes {

    private val exceptionHandler = ScopeExceptionHandler()

    /**
     * Built on MainScope, so it carries a supervisor job and the main dispatcher. The added
     * handler receives uncaught launch failures instead of the default handler.
     */
    val rootScope = MainScope() + exceptionHandler

    /**
     * Each scope has its own SupervisorJob, so a failing child cancels neither its siblings nor
     * the scope itself.
     */
    val mainScope = CoroutineScope(SupervisorJob() + DispatcherHolder.main + exceptionHandler)

    val ioScope = CoroutineScope(SupervisorJob() + DispatcherHolder.io + exceptionHandler)

    private class ScopeExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (LOGGER.isEnabled) {
                LOGGER.logger.log(Level.SEVERE, "Unhandled Exception Received: ${exception.message}", exception)
            }
        }
    }
}
