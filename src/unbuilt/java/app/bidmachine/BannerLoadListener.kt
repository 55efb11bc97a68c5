/*
 * Receives load callbacks for one BidMachine banner attempt and resumes the suspended request at
 * most once. On failure it tears the ad down and returns an error result. On success it wraps the
 * ad in a BidMachineBannerAd and returns a SuccessResult with the price. It shares the loading
 * flag with the loader's cancellation cleanup.
 */
package app.bidmachine

import app.ads.banner.BannerBaseBidParams
import app.ads.model.AdParams
import app.banner.BannerContainer
import app.banner.setup.BannerAdConfig
import app.dalvavel.AttemptResult
import io.bidmachine.n1_2
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class BannerLoadListener(
    val adConfig: BannerBaseBidParams,
    val loader: BidMachineBannerLoader,
    val startTime: Long,
    val placementId: String,
    val container: BannerContainer,
    val ad: av.e_2,
    val adRequest: av.c_2,
    val loading: AtomicBoolean,
    val continuation: CancellableContinuation<AttemptResult>,
    val priceFloor: Double
) : av.f() {

    override fun onAdLoadFailed(ad: av.e_2, error: o00.a_2) {
        // The loading flag is still set after a failure, so this destroys the ad, posting to the
        // main thread when called from elsewhere.
        BidMachineBannerLoader.destroyOnMainThread(loader, loading, this@BannerLoadListener.ad)

        val errorResult = loader.errorResult(placementId, error.b)
        // The isActive check keeps a cancelled or already resumed continuation from being resumed.
        if (continuation.isActive) {
            continuation.resume(errorResult)
        }
    }

    override fun onAdLoaded(ad: av.e_2) {
        // Falls back to adConfig.minPrice when the callback's ad has no auction result.
        val price = (ad.auctionResult as n1_2?)?.c ?: adConfig.minPrice

        val adParams = AdParams(
            adType = loader.adType,
            impressionId = adConfig.impressionId,
            price = price,
            loadingStartTime = startTime,
            loadingFinishTime = loader.clock.now(),
            adNetwork = loader.provider.adNetwork,
            placementId = placementId,
            auctionId = (ad.getAuctionResult() as n1_2?)?.e,
            bidId = (ad.getAuctionResult() as n1_2?)?.b
        )
        val bannerConfig =
            BannerAdConfig(adParams, container, true, adConfig, loader.tracker)
        // Built from the listener's own ad field, not the callback argument. The banner's
        // constructor replaces this listener with a click listener.
        val bannerAd = BidMachineBannerAd(loader.bidType, this@BannerLoadListener.ad, adParams, bannerConfig, adRequest)
        // Clearing the flag first keeps a late cancellation cleanup from destroying the view now
        // owned by the returned banner; a cancelled attempt keeps it, so that cleanup destroys it.
        if (continuation.isActive) loading.set(false)
        val successResult = AttemptResult.SuccessResult(
            bidType = loader.bidType,
            adNetwork = loader.adNetwork,
            providerPriority = loader.priority,
            placementId = placementId,
            priceFloor = priceFloor,
            price = price,
            bannerAd = bannerAd
        )
        if (continuation.isActive) {
            continuation.resume(successResult)
        }
    }
}
