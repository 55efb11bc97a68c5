/*
 * Adapts a loaded BidMachine ad to InterstitialImpl. The init block attaches a
 * BidMachineEventListener, so impression, click and close events set states 3, 5 and 6. Win and
 * loss are passed on to the originating request.
 */
package app.bidmachine2

import adinfo.AdParams
import android.app.Activity
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import interstitial2.InterstitialEventTracker
import interstitial3.BidMachineAdInstance
import io.bidmachine.AdRequest

/**
 * Represents a single BidMachine Interstitial instance containing custom logic.
 */
internal class BidMachineInterstitial(
    adParams: AdParams,
    tracker: InterstitialEventTracker,
    private var ad: BidMachineAdInstance?,
    private val request: AdRequest<*, *, *>
) : InterstitialImpl(adParams, tracker) {

    init {
        ad?.apply {
            setListener(BidMachineEventListener(owner = this@BidMachineInterstitial))
        }
    }

    override fun show(activity: Activity, placement: String): Boolean {
        val ad = ad

        // The base show runs only while an ad is still held, and the ad is displayed only if the
        // base show returns true.
        val result = ad != null && super.show(activity, placement)
        return if (result) {
            ad?.show()
            true
        } else {
            false
        }
    }

    override fun notifyWin(): Boolean {
        request.notifyMediationWin()
        return true
    }

    override fun notifyLoss(): Boolean {
        request.notifyMediationLoss()
        return true
    }

    override fun destroy() {
        val ad = ad

        ad?.setListener(null)
        ad?.destroy()
        // After destroy, show returns false without calling the base show.
        this.ad = null

        super.destroy()
    }
}
