/*
 * Relays fullscreen ad callbacks from the Inneractive SDK to a MiterixRewarded, each one as a
 * fixed integer code passed to sendEvent. On impression, the demand source and creative id are
 * copied into the request's extras before that event is sent. The browser and external-app
 * callbacks do nothing, and neither does the impression overload that carries no data.
 */
package ads.miterix

import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import impression.AdParams

internal class MiterixEventsListener(
    private val rewardedAd: MiterixRewarded,
    private val adRequest: AdParams
) : InneractiveFullscreenAdEventsListenerWithImpressionData {

    override fun onAdClicked(adSpot: InneractiveAdSpot) {
        rewardedAd.sendEvent(5)
    }

    override fun onAdDismissed(adSpot: InneractiveAdSpot) {
        rewardedAd.sendEvent(7)
    }

    override fun onAdEnteredErrorState(
        adSpot: InneractiveAdSpot,
        error: InneractiveUnitController.AdDisplayError
    ) {
        rewardedAd.sendEvent(4)
    }

    override fun onAdImpression(adSpot: InneractiveAdSpot?, impressionData: ImpressionData?) {
        impressionData?.let {
            adRequest.extras.apply {
                // Only non-null values are written, so a missing field leaves any earlier extras
                // entry unchanged.
                it.demandSource?.let { putString("ad_source", it) }
                it.creativeId?.let { putString("creativeId", it) }
            }
        }
        rewardedAd.sendEvent(3)
    }

    override fun onAdWillCloseInternalBrowser(spot: InneractiveAdSpot?) = Unit
    override fun onAdWillOpenExternalApp(spot: InneractiveAdSpot?) = Unit
    override fun onAdImpression(spot: InneractiveAdSpot) = Unit
}
