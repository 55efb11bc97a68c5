package app.rewarded

import bidmachineads.Ad
import java.util.concurrent.atomic.AtomicBoolean

/** Releases the ad when the load is cancelled while the flag is still set. */
class AdCleanupHandler(
    loader: RewardedBidLoader,
    private val cancelled: AtomicBoolean,
    private val ad: Ad
) : (Throwable?) -> Unit {
    /**
     * The flag is cleared on a successful load, so cancelling after that leaves the delivered ad
     * alone.
     */
    override fun invoke(cause: Throwable?) {
        if (cancelled.get()) {
            ad.setListener(null)
            ad.destroy()
        }
    }
}
