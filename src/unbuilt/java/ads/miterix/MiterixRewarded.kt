/*
 * Wraps a loaded Inneractive ad spot as a rewarded ad. Construction attaches an events listener
 * and the rewarded listener to the spot's fullscreen controller. destroy detaches both listeners
 * first, then destroys the spot and the base. show first defers to the base and then plays the ad
 * only when the controller reports it available.
 */
package ads.miterix

import adconfig.AdConfig
import android.app.Activity
import com.applovin.impl.of_2
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import impression.AdParams
import session2.SessionTracker

internal class MiterixRewarded(
    adRequest: AdParams,
    settings: AdConfig,
    sessionTracker: SessionTracker,
    private val adSpot: InneractiveAdSpot,
) : RewardedImpl(adRequest, settings, sessionTracker) {

    /**
     * This is null when the selected controller is not a fullscreen one. In that case no listeners
     * are attached and show always returns false.
     */
    val fullscreenController = adSpot.selectedUnitController
        as? InneractiveFullscreenUnitController

    init {
        val eventsListener = MiterixEventsListener(this, adRequest)
        val rewardedListener = of_2(this)

        fullscreenController?.apply {
            setEventsListener(eventsListener)
            setRewardedListener(rewardedListener)
        }
    }

    override fun destroy() {
        fullscreenController?.apply {
            setEventsListener(null)
            setRewardedListener(null)
        }
        adSpot.destroy()
        super.destroy()
    }

    override fun show(activity: Activity, placementId: String): Boolean {
        return fullscreenController?.let { controller ->
            super.show(activity, placementId) && controller.isAvailable.also { isReady ->
                if (isReady) {
                    controller.show(activity)
                }
            }
        } ?: false
    }
}
