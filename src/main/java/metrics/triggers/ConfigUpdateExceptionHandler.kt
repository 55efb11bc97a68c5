/*
 * Logs every coroutine exception it receives with the ConfigTrigger tag and exception message, and
 * swallows it instead of rethrowing.
 */
package metrics.triggers

import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import ads.LOGGER as MetricsLog

/**
 * The caller chooses the key; the manager passes CoroutineExceptionHandler.Key so its scope uses
 * this element as the handler.
 */
internal class ConfigUpdateExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        MetricsLog.e(exception) { "[ConfigTrigger] Unhandled coroutine exception: ${exception.message}" }
    }
}
