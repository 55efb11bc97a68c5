/*
 * Adapter that loads one BidMachine interstitial per call. loadAd turns the chosen ad unit into a
 * price floor and placement, builds an ad instance and a request, and suspends until
 * BidMachineLoadCallback resumes it with a result. A shared AtomicBoolean links the callback and
 * BidMachineCancelHandler, so the ad is released if the coroutine is cancelled mid-load.
 */
package app.bidmachine2

import adunit.ErrorInfo
import app.dalvavel.AttemptResult
import app.dalvavel.BidParams
import app.dalvavel.adapter.AdLoadParams
import app.dalvavel.adapter.DalvaVelAdapter
import auction.AuctionConfig
import bidmachinedi.BidMachineInterParams
import interstitial3.BidMachineAdInstance
import interstitial3.InterstitialAdRequest
import io.bidmachine.PriceFloorParams
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class BidMachineLoader(builder: BidMachineInterParams) : DalvaVelAdapter<String, BidMachineNetwork>(
    builder.network,
    builder.settings.auctionConfig.dalvaVelConfig
) {

    val auctionConfig: AuctionConfig = builder.settings.auctionConfig

    override suspend fun loadAd(priceFloor: Pair<ErrorInfo, String>?, params: BidParams, timeout: Long): AttemptResult {
        // Unchecked cast: any other BidParams type throws ClassCastException.
        val request = params as AdLoadParams
        // With no chosen ad unit, the floor is 0.0 and the placement is an empty string.
        val floor = priceFloor?.first?.price ?: 0.0
        val placement = priceFloor?.second.orEmpty()

        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[BidMachineInter] process request with priceFloor $floor")
        }

        return suspendCancellableCoroutine { continuation ->
            val loading = AtomicBoolean(true)
            val ad = BidMachineAdInstance(request.context)

            val adRequest = InterstitialAdRequest.InterstitialRequestBuilder()
                .setPriceFloorParams(
                    PriceFloorParams().addPriceFloor(floor)
                )
                .build()
            // The listener and the cancellation handler are set before load is called, so events
            // from the load reach the callback.
            ad.setListener(
                BidMachineLoadCallback(request, this, timeout, placement, floor, ad, adRequest, loading, continuation)
            )
            continuation.invokeOnCancellation(BidMachineCancelHandler(this, loading, ad))
            ad.load(adRequest)
        }
    }
}
