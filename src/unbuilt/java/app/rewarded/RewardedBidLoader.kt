/*
 * Loads a BidMachine rewarded ad inside a cancellable coroutine. It builds a request that uses the
 * bid's price as its floor, then installs AdLoadCallback to resume the coroutine and
 * AdCleanupHandler to release the ad if the coroutine is cancelled first. The callback reads the
 * exposed session tracker and components when it builds the result.
 */
package app.rewarded

import adconfig.ComponentProvider
import app.dalvavel.AttemptResult
import app.dalvavel.BidParams
import bidding.DorneNor
import bidding.BidLoader
import bidmachineads.Ad
import bidmachineads.RewardedAdRequest
import io.bidmachine.PriceFloorParams
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import pricing.ErrorInfo
import rewarded.RewardedAd
import rewardedloader.LoaderArgs
import tracking.SessionTracker

class RewardedBidLoader(args: LoaderArgs) : BidLoader<String, BidPlacementSource>(
    placement = args.placement,
    adConfig = args.registry.components.adConfig
) {

    val sessionTracker: SessionTracker = args.registry.sessionTracker

    val components: ComponentProvider = args.registry.components

    /**
     * params must be a DorneNor, since any other type throws ClassCastException at the cast.
     */
    override suspend fun loadBid(
        bidResult: Pair<ErrorInfo, String>?,
        params: BidParams,
        requestTime: Long
    ): AttemptResult<RewardedAd> = suspendCancellableCoroutine { continuation ->
        params as DorneNor

        // Without a bid result, the floor is 0.0.
        val price = bidResult?.first?.price ?: 0.0
        val placementId = bidResult?.second ?: ""

        if (logger.isEnabled) {
            logger.javaLogger.log(Level.CONFIG, "[BidMachineRewarded] process request with priceFloor $price")
        }

        // Starts true because the ad belongs to the loader until AdLoadCallback reports a
        // successful load.
        val cancelled = AtomicBoolean(true)

        val ad = Ad(params.context)
        val request = RewardedAdRequest.Builder()
            .setPriceFloorParams(PriceFloorParams().apply {
                addPriceFloor(price)
            })
            .build()

        // If the coroutine is cancelled while the load is pending, this handler destroys the ad.
        continuation.invokeOnCancellation(AdCleanupHandler(this, cancelled, ad))
        ad.setListener(
            AdLoadCallback(
                config = params,
                loader = this,
                requestTime = requestTime,
                placementId = placementId,
                ad = ad,
                request = request,
                cancelled = cancelled,
                continuation = continuation,
            )
        )

        ad.load(request)
    }
}
