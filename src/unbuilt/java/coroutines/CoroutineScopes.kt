package coroutines

import coroutineslog.CoroutinesLog
import dispatchers.AppDispatchers
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object CoroutineScopes {
    /**
     * One shared handler is used by both scopes, so failures from either end up in the same log.
     */
    private val handler = LoggingExceptionHandler()

    /**
     * Scope running on the default dispatcher.
     */
    val mainScope = CoroutineScope(context = SupervisorJob() + AppDispatchers.default + handler)

    /**
     * Scope running on the IO dispatcher.
     */
    val ioScope = CoroutineScope(context = SupervisorJob() + AppDispatchers.io + handler)

    /**
     * A [CoroutineExceptionHandler] that logs unhandled exceptions at SEVERE level.
     */
    private class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        /**
         * Logs any unhandled exception that is left in a [CoroutineScope].
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val log = CoroutinesLog.log
            val level = Level.SEVERE
            // With logging disabled the exception is dropped without any trace.
            if (!log.isEnabled) return
            log.logger.log(level, "Unhandled Exception Received: " + exception.message, exception)
        }
    }
}
