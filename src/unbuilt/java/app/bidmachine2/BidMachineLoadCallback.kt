/*
 * Completes a suspended load started by BidMachineLoader. On success it builds AdParams and wraps
 * the ad in a BidMachineInterstitial inside a SuccessResult. On failure it releases the ad and
 * resumes with the loader's failure result. The loading flag is shared with
 * BidMachineCancelHandler and decides whether the ad gets destroyed.
 */
package app.bidmachine2

import adinfo.AdParams
import app.dalvavel.AttemptResult
import app.dalvavel.adapter.AdLoadParams
import app.util3.BidMachineError
import interstitial2.InterstitialEventTracker
import interstitial3.BidMachineAdInstance
import interstitial3.BidMachineAdListener
import interstitial3.InterstitialAdRequest
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

/**
 * Callback for BidMachine loading events.
 */
internal class BidMachineLoadCallback(
    private val request: AdLoadParams,
    private val network: BidMachineLoader,
    private val timeoutMillis: Long,
    private val placement: String,
    private val priceFloor: Double,
    private val ad: BidMachineAdInstance,
    private val adRequest: InterstitialAdRequest,
    private val loading: AtomicBoolean,
    private val continuation: CancellableContinuation<AttemptResult>
) : BidMachineAdListener() {

    override fun onAdLoaded(ad: BidMachineAdInstance) {
        // Falls back to the bid in the load params when the auction result or its price is
        // missing.
        val bid = ad.auctionResult?.price ?: request.price

        val adParams = AdParams(
            adType = network.adType,
            impressionId = request.impressionId,
            bid = bid,
            loadingTimeoutMillis = timeoutMillis,
            loadedAt = network.clock.now(),
            adNetwork = network.bidNetwork.adNetwork,
            adUnitId = placement,
            creativeIds = ad.auctionResult?.creativeId,
            demandId = ad.auctionResult?.demandSource
        )
        // Constructing BidMachineInterstitial replaces this callback as the ad's listener, so
        // later ad events go to that object instead of here.
        val result = AttemptResult.SuccessResult(
            network.provider,
            network.providerType,
            network.priority,
            placement,
            priceFloor,
            bid,
            BidMachineInterstitial(
                adParams = adParams,
                tracker = InterstitialEventTracker(
                    adParams,
                    isBidNetwork = true,
                    config = network.auctionConfig
                ),

                ad = this.ad,
                request = adRequest
            )
        )
        // Cleared before resuming, so a cancellation arriving afterwards will not destroy an ad
        // that the interstitial now owns.
        loading.set(false)
        // Skipping an inactive continuation avoids resuming one that was already cancelled or
        // resumed, which would throw.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoadFailed(ad: BidMachineAdInstance, error: BidMachineError) {
        // Destroys the ad only while the load is still marked as in progress; this path leaves the
        // flag set.
        if (loading.get()) {
            this.ad.setListener(null)
            this.ad.destroy()
        }
        val result = network.createFailure(placement, error.message)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

}
