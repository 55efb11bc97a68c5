/*
 * Turns an Ogury interstitial's load outcome into the result of the suspended request. On load it
 * builds impression data, a tracker and an event sink, hands the ad's later events to that sink
 * and resumes with success. On error it resumes with a failure that carries the error message.
 */
package interstitial

import adapters.LoadParams
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryInterstitialAd
import fullscreen.Interstitial
import impression.ImpressionData
import app.dalvavel.AttemptResult
import tracking.AdEventTracker
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class InterstitialLoadCallback(
    private val continuation: CancellableContinuation<AttemptResult<Interstitial>>,
    private val adapter: InterstitialAdapter,
    private val loadParams: LoadParams,
    private val priceFloor: Double,
    private val startTime: Long,
    private val adUnitId: String,
) : InterstitialAdListenerBase() {

    override fun onAdLoaded(ad: OguryInterstitialAd) {
        // These isActive checks skip resuming a continuation that is cancelled or already resumed.
        // The second check covers the time spent building the result.
        if (continuation.isActive) {
            with(adapter) {
                val impressionData = ImpressionData(
                    adType,
                    loadParams.impressionId,
                    priceFloor,
                    startTime,
                    clock.now(),
                    provider.adNetwork,
                    adUnitId,
                )

                val tracker = AdEventTracker(impressionData, true, adConfig)
                val interstitial = InterstitialEventSink(impressionData, tracker)
                interstitial.ad = ad

                val eventListener = AdEventListener(interstitial)
                // Replacing this callback means later impression, click and close events reach the
                // sink instead of the load logic.
                ad.setListener(eventListener)
                val res = createSuccessResult(adUnitId, null, priceFloor, interstitial)
                if (continuation.isActive) {
                    continuation.resume(res)
                }
            }
        }
    }

    override fun onAdError(ad: OguryInterstitialAd, error: OguryAdError) {
        if (continuation.isActive) {
            val msg = error.message
            val res = adapter.createFailResult(adUnitId, msg)
            if (continuation.isActive) {
                continuation.resume(res)
            }
        }
    }
}
