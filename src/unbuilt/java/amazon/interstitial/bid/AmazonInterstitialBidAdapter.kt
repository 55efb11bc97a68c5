/*
 * Runs an Amazon post-bid for an interstitial: it requests a bid for the spot id, prices the bid
 * from its price point, fetches the ad with the cached bid and suspends until the SDK reports load
 * or failure. SDK callbacks arrive through an AdListenerProxy whose target is swapped from a
 * load-time listener to the loaded ad's item. CancelHandler and a shared flag stop the job on
 * cancellation.
 */
package amazon.interstitial.bid

import adapterconfig.AdapterConfig
import ads.Interstitial
import amazon.BidFormat
import amazon.BidManager
import amazon.BidResponse
import android.view.View
import bidding.BidAdapter
import bidding.BidRequest
import com.amazon.device.ads.DTBAdInterstitial
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.SDKUtilities
import components.ComponentSource
import app.coroutines.CoroutineScopes
import impression.AdParams
import interstitial2.InterstitialEventTracker
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.dalvavel.AttemptResult
import app.dalvavel.BidParams
import pricing.ErrorInfo

/**
 * Post-bid adapter that loads Amazon interstitial ads.
 */
internal class AmazonInterstitialBidAdapter(config: AdapterConfig) :
    BidAdapter<String, AmazonBidAdapterSettings>(config.settings, config.dependencies.componentSource.adConfig) {
    override val shouldValidatePlacements: Boolean
        get() = false

    private val componentSource: ComponentSource = config.dependencies.componentSource
    private val bidManager: BidManager = config.settings.bidManager
    /**
     * Expects r to pair error info holding the price floor with the spot id; params that are not a
     * BidRequest make the cast throw.
     */
    override suspend fun loadInternal(r: Pair<ErrorInfo, String>?, params: BidParams, timeout: Long): AttemptResult<Interstitial> {
        // Parse and Validate input BidRequest
        val bidRequest = params as BidRequest
        // With no spot id to request, this fails at once with an empty spot id.
        if (r == null) {
            return fail("", "Unable to serve ad due to missing adUnit.")
        }
        val priceFloor = r.first.priceFloor
        val spotId = r.second

        if (logger.enabled) {
            logger.delegate.log(Level.CONFIG, "[AmazonInterstitial] process request with priceFloor ${priceFloor} & spotId: $spotId")
        }

        // The request is launched in the root scope rather than as a child of this call, so only
        // the cancellation handler stops it.
        return suspendCancellableCoroutine { cont ->
            val resolved = AtomicBoolean(true)
            val adListenerProxy = AdListenerProxy()
            // Request Ad from Amazon.
            val job = CoroutineScopes.rootScope.launch {
                val bidResponse = bidManager.requestBid(
                    BidFormat.INTERSTITIAL_STATIC,
                    spotId,
                    DTBAdNetworkInfo(DTBAdNetwork.CUSTOM_MEDIATION)
                )
                // An error response resumes with a failure and ends the job before any ad object
                // is created.
                val successfulBidResponse = when (bidResponse) {
                    is BidResponse.Success -> bidResponse.response
                    is BidResponse.Error -> {
                        val failure = fail(spotId, bidResponse.error.message)
                        // Resuming a continuation a second time throws, so each resume is skipped
                        // once the continuation is completed or cancelled.
                        if (cont.isActive) {
                            cont.resume(failure)
                        }
                        return@launch
                    }
                }
                val cachedBidId = SDKUtilities.getBidInfo(successfulBidResponse)
                val pricePointString = SDKUtilities.getPricePoint(successfulBidResponse)
                // Reads the amznp custom parameter into text; a missing key becomes the text null.
                val unifiedRequestId = "${successfulBidResponse.defaultDisplayAdsRequestCustomParams["amznp"]}"
                // Create the InterstitialAd Object.
                // Then, load the fetched bid into ad.
                val dtbInterstitialAd = DTBAdInterstitial(bidRequest.context, adListenerProxy)
                // Looks the price point up in the bid manager's price table; a point not found in
                // the table is priced at 1.0.
                val bidPrice = bidManager.priceTable()().get(pricePointString)?.toDouble() ?: 1.0
                adListenerProxy.listener = object : AdListener() {
                    override fun onAdFailed(view: View?) {
                        val failure = fail(spotId, "Amazon PosBid onAdFailed")
                        if (cont.isActive) {
                            cont.resume(failure)
                        }
                    }
                    override fun onAdLoaded(view: View?) {
                        val adParams = AdParams(
                            adType,
                            bidRequest.impressionData,
                            bidPrice,
                            timeout,
                            clock.now(),
                            networkInfo.adNetwork,
                            pricePointString,
                            unifiedRequestId = unifiedRequestId
                        )
                        val tracker = InterstitialEventTracker(
                            adParams,
                            true,
                            componentSource
                        )
                        val interstitialPartnerItem = AnalyticsPartnerItem(adParams, tracker)
                        interstitialPartnerItem.interstitialAd = dtbInterstitialAd
                        // From here on, clicks, closes and impressions go to the loaded ad's item
                        // instead of this one-shot listener.
                        adListenerProxy.listener = AdPartnerItem(interstitialPartnerItem)
                        val success = AttemptResult.Success(bidType, adNetwork, priority, spotId, priceFloor, bidPrice, interstitialPartnerItem)
                        // Cleared before resuming, so a cancellation that arrives afterwards keeps
                        // the now-live listener attached.
                        resolved.set(false)
                        if (cont.isActive) {
                            cont.resume(success)
                        }
                    }
                }
                dtbInterstitialAd.fetchAd(cachedBidId)
            }
            // On cancellation the handler cancels the job and, while the ad has not loaded, drops
            // the proxy's target so late SDK callbacks reach nobody.
            cont.invokeOnCancellation(CancelHandler(job, this, resolved, adListenerProxy))
        }
    }
}
