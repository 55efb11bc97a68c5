package metrics.triggers

import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import log.Logger

internal class ConfigUpdateExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Uncaught exceptions from coroutines in the trigger scope are only logged at SEVERE and are
     * not rethrown.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        (Logger).invoke(Level.SEVERE, exception) { "[ConfigTrigger] Unhandled coroutine exception: ${exception.message}" }
    }
}
