/*
 * Coroutine exception handler that logs any uncaught exception with a fixed EAAdsStatusChanged
 * error message; the caller supplies its context key.
 */
package ads.unity

import ads.LOGGER
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoggingExceptionHandler(
    key: CoroutineContext.Key<*>
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LOGGER.e(exception) { "Error processing EAAdsStatusChanged event" }
    }
}
