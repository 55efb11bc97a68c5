/*
 * Listener for a single load. On success it builds a BidMachineRewarded from the auction result
 * and resumes the loader's suspended call with it; on failure it resumes with a failure result. It
 * shares the cancelled flag with AdCleanupHandler to decide who destroys the ad.
 */
package app.rewarded

import addata.AdData
import adinfo.AdParams
import app.dalvavel.AttemptResult
import app.util3.AdError
import bidding.DorneNor
import bidmachineads.Ad
import bidmachineads.AdListener
import bidmachineads.RewardedAdRequest
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import rewarded.RewardedAd

/** Delivers the load outcome of the ad to the waiting continuation. */
class AdLoadCallback(
    private val config: DorneNor,
    private val loader: RewardedBidLoader,
    private val requestTime: Long,
    private val placementId: String,
    private val ad: Ad,
    private val request: RewardedAdRequest,
    private val cancelled: AtomicBoolean,
    private val continuation: CancellableContinuation<AttemptResult<RewardedAd>>
) : AdListener() {

    override fun onAdLoaded(ad: Ad) {
        // With no auction result, the price falls back to the one in the bid params.
        val price = ad.auctionResult?.price ?: config.price

        val adParams = AdParams(
            type = loader.adType,
            id = config.impressionId,
            price = price,
            loadTime = requestTime,
            finishTime = loader.clock.now(),
            network = loader.network.adNetwork,
            placementId = placementId,
            adm = ad.auctionResult?.adm,
            sdkVersion = ad.auctionResult?.seatBid
        )

        val result = loader.createSuccess(
            placementId,
            null,
            price,
            BidMachineRewarded(
                adParams = adParams,
                adData = AdData(adParams, true, loader.components),
                ad = this.ad,
                sessionTracker = loader.sessionTracker,
                request = request
            )
        )

        // Clearing the flag hands the ad to BidMachineRewarded, so a later cancellation no longer
        // destroys it.
        cancelled.set(false)
        // Skips resuming if the coroutine is already cancelled or resumed, since resuming twice
        // throws.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoadFailed(ad: Ad, error: AdError) {
        // The flag is still set here unless an earlier load succeeded, so a failed load releases
        // the ad.
        if (cancelled.get()) {
            this.ad.setListener(null)
            this.ad.destroy()
        }

        val result = loader.createFailure(placementId, error.message)

        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
