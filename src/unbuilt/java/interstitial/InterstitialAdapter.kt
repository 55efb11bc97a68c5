/*
 * Serves an interstitial bid request by loading an Ogury interstitial ad. It suspends until the
 * load callback resumes with a success or a failure result.
 */
package interstitial

import adapters.BaseAdapter
import adapters.LoadParams
import adconfig.AdConfig
import com.ogury.ad.OguryInterstitialAd
import fullscreen.Interstitial
import app.dalvavel.AttemptResult
import app.dalvavel.BidParams
import pricing.Price
import app.ads.services.AdServicesDelegate
import kotlinx.coroutines.suspendCancellableCoroutine

class InterstitialAdapter(
    delegate: AdServicesDelegate
) : BaseAdapter<String, InterstitialAdUnit>(
    delegate.settings,
    delegate.services.adConfig.commonConfig
) {
    val adConfig: AdConfig = delegate.services.adConfig

    override suspend fun processRequest(
        request: Triple<*, Price, String>?,
        params: BidParams,
        startTime: Long,
    ): AttemptResult<Interstitial> {
        // Params must be LoadParams, which supply the activity and impression id, and any other
        // type throws ClassCastException.
        val loadParams = params as LoadParams
        if (request == null) {
            return createFailResult("", "Unable to serve ad due to missing adUnit.")
        }
        // The request carries the price floor as its second item and the ad unit id as its third.
        val priceFloor = request.second.value
        val adUnitId = request.third

        logger.config {
            "[OguryInterstitial] process request with priceFloor $priceFloor & adUnit: $adUnitId"
        }
        return suspendCancellableCoroutine { continuation ->

            val interstitialCallback = InterstitialLoadCallback(
                continuation, this, loadParams, priceFloor, startTime, adUnitId
            )

            val ad = OguryInterstitialAd(loadParams.activity, adUnitId)
            // The listener is set before load(), so the callback sees the outcome that resumes
            // this coroutine.
            ad.setListener(interstitialCallback)
            ad.load()
        }
    }
}
