/*
 * Supplies a shared IO-dispatcher coroutine scope. Its SupervisorJob keeps one failed child from
 * cancelling the rest. Its handler logs uncaught exceptions at SEVERE with message and stack
 * trace, but only while LoggingModuleLogger reports logging enabled.
 */
package app.logging

import app.logconfig.LoggingModuleLogger
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Coroutine scopes whose unhandled exceptions are logged.
 */
object ExceptionLoggingScopes {
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // When logging is disabled, the exception is dropped without any record.
            if (LoggingModuleLogger.isEnabled) {
                LoggingModuleLogger.logger.log(
                    Level.SEVERE,
                    "Unhandled Exception Received: ${exception.message}",
                    exception
                )
            }
        }
    }

    /**
     * Scope running on the IO dispatcher.
     */
    @JvmStatic
    val loggingScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + exceptionHandler)

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler)
    }
}
