/*
 * Runs when the load coroutine is cancelled; if the shared loading flag is still set, it detaches
 * the listener and destroys the ad.
 */
package app.bidmachine2

import interstitial3.BidMachineAdInstance
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Clear resources on cancel.
 */
internal class BidMachineCancelHandler(
    loader: BidMachineLoader,
    private val loading: AtomicBoolean,
    private val ad: BidMachineAdInstance
) : Function1<Throwable?, Unit> {

    override fun invoke(cause: Throwable?) {
        if (loading.get()) {
            ad.setListener(null)
            ad.destroy()
        }
    }

}
