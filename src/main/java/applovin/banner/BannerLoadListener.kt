/*
 * Receives the MAX load callbacks for a single banner request and resumes the waiting fetchBid
 * coroutine with either a success or a failure result. On success it assembles AdParams, a
 * BannerAdConfig and a MaxBannerAd around the same MaxAdView. On failure it destroys that view and
 * reports the SDK error code as the failure reason.
 */
package applovin.banner

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.lorrafen.ads.AdNetwork
import app.dalvavel.AttemptResult
import adproviders.BannerSettings as AdSettings
import app.banner.BannerAdConfig as LoadParams
import app.banner.BannerContainer
import app.banner.ViewContainer
import app.dalvavel.BidType
import mediation.banner.BannerAdListener
import app.ads.model.AdParams
import mediation.MediationType
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.ads.banner.BannerBaseBidParams

internal class BannerLoadListener(
    private val loader: ApplovinBannerLoader,
    private val placement: BannerBaseBidParams,
    private val requestTime: Long,
    private val adUnitId: String,
    private val adUnitSettings: AdSettings,
    container: BannerContainer,
    private val adView: MaxAdView,
    private val priceFloor: Double,
    private val loadFlag: AtomicBoolean,
    private val continuation: CancellableContinuation<AttemptResult<*>>
) : BannerAdListener() {

    private val bannerContainer: ViewContainer = container

    override fun onAdLoaded(ad: MaxAd) {
        // MAX reports revenue for a single impression, and multiplying by 1000 gives a
        // per-thousand value, so 0.0025 becomes 2.5. That value is also what SuccessResult
        // receives next to priceFloor.
        val revenue = ad.revenue * 1000.0
        val adType = loader.adType
        val impressionId = placement.impressionId
        val time = loader.calendar.now()
        // A network name that fromString maps to Unknown is kept as AsIs with the raw name instead
        // of being lost.
        val adNetwork =
            AdNetwork.fromString(ad.networkName).takeIf { it != AdNetwork.Unknown }
                ?: AdNetwork.AsIs(ad.networkName)
        val creativeId = ad.creativeId
        val dspName = ad.dspName
        val mediationType = when (loader.bidType) {
            BidType.PRE_BID -> MediationType.PREBID
            BidType.POST_BID -> MediationType.DALVAVEL
        }

        val adParams = AdParams(
            adType,
            impressionId,
            revenue,
            requestTime,
            time,
            adNetwork,
            creativeId,
            dspName = dspName,
            placementId = adUnitId,
            mediationType = mediationType
        )

        val loadParams = LoadParams(adParams, adUnitSettings, true, placement, loader.analyticsTracker)
        val bannerAd = MaxBannerAd(
            loader.bidType,
            bannerContainer,
            adView,
            adView,
            adParams,
            loadParams
        )

        val result = AttemptResult.SuccessResult(
            loader.bidType,
            loader.adNetwork,
            loader.priority,
            adUnitId,
            priceFloor,
            revenue,
            bannerAd
        )

        // Cleared before resuming so that a cancellation racing with this success no longer
        // destroys the view, which MaxBannerAd now owns.
        loadFlag.set(false)
        // Both callbacks check isActive, so a continuation that was already cancelled or resumed
        // is never resumed again.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoadFailed(unitId: String, error: MaxError) {
        loader.logger.log(Level.INFO) { "[ApplovinBanner] Loading failed with error: ${error.code}" }
        // loadFlag is still true on this path, so the view is destroyed.
        loader.destroyViewOnMainThread(loadFlag, adView)
        val result = loader.createFailure(adUnitId, error.code.toString())
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
