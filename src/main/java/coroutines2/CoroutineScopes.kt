/*
 * Provides three app-wide coroutine scopes that share one exception handler, which logs uncaught
 * exceptions from launched coroutines.
 */
package coroutines2

import app.receivers.DispatcherHolder
import lanvitec.LanviTecModule
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus

object CoroutineScopes {

    /**
     * Built once and added to every scope below, so all three log failures the same way.
     */
    private val exceptionHandler = run {
        class LoggingExceptionHandler(
        ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

            override fun handleException(context: CoroutineContext, exception: Throwable) {
                LanviTecModule.e(exception) {
                    "Unhandled Exception Received: ${exception.message}"
                }
            }
        }

        LoggingExceptionHandler()
    }

    @JvmStatic
    val scope = MainScope() + exceptionHandler

    /**
     * Each scope has its own SupervisorJob, so a failed child cancels neither its siblings nor the
     * scope.
     */
    @JvmStatic
    val ioScope = CoroutineScope(SupervisorJob() + DispatcherHolder.io + exceptionHandler)

    @JvmStatic
    val uiScope = CoroutineScope(SupervisorJob() + DispatcherHolder.main + exceptionHandler)
}
