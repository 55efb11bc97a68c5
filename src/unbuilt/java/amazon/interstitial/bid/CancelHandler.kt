package amazon.interstitial.bid

import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Cancellation hook for a pending load: stops the bid job and detaches the listener unless the ad
 * already loaded.
 */
internal class CancelHandler(
    val job: Job,
    adapter: AmazonInterstitialBidAdapter,
    val resolved: AtomicBoolean,
    val listener: AdListenerProxy,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        job.cancel()
        // The flag is cleared once the ad has loaded; until then the pending listener is dropped.
        if (resolved.get()) {
            listener.listener = null
        }
    }
}
