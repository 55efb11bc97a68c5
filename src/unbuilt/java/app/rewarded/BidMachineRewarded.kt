/*
 * Wraps a loaded ad as a rewarded ad: it takes over the ad's listener, shows the ad only after the
 * base show check passes, and forwards mediation win or loss to the original request.
 */
package app.rewarded

import addata.AdData
import adinfo.AdParams
import android.app.Activity
import bidmachineads.Ad
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import io.bidmachine.AdRequest
import tracking.SessionTracker

class BidMachineRewarded(
    adParams: AdParams,
    adData: AdData,
    ad: Ad,
    sessionTracker: SessionTracker,
    private val request: AdRequest<*, *, *>
) : RewardedImpl(adParams, adData, sessionTracker) {

    private var ad: Ad? = ad

    init {
        // Replaces the load listener so that later ad events reach this object.
        ad.setListener(RewardedEventForwarder(this))
    }

    override fun show(activity: Activity, placement: String): Boolean {
        return ad?.let { ad ->
            super.show(activity, placement) && run {
                ad.show()
                true
            }
        } ?: false
    }

    override fun destroy() {
        ad?.run {
            destroy()
        }
        // Once the ad is cleared, later show calls return false.
        ad = null
        super.destroy()
    }

    override fun onMediationLoss(): Boolean {
        request.notifyMediationLoss()
        return true
    }

    override fun onMediationWin(): Boolean {
        request.notifyMediationWin()
        return true
    }
}
