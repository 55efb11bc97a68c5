package ads.unity

import adslog.AdsLogger
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Handler is keyed by the given key, so it only acts when installed under that key.
 */
class LoggingExceptionHandler(
    key: CoroutineContext.Key<*>
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Failures are logged and swallowed, so the coroutine's parent is not notified further.
        AdsLogger.log(Level.SEVERE, exception) { "Error processing EAAdsStatusChanged event" }
    }
}
