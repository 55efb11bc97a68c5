/*
 * Drives one cross-promo ad through its time on screen. show claims the shared campaignManager
 * slot and opens the campaign screen, which then calls onShown, onClicked and onClosed. Those
 * calls count the impression and track impression and click in the background. At close the slot
 * is released, so another ad can show.
 */
package lanvitec.campaign

import android.app.Activity
import android.content.Intent
import app.impression.ImpressionCounter
import bratazo.LanviTecTracker
import bratazo.trackClick
import bratazo.trackImpression
import com.lorrafen.lanvitec.ui.LanviTecActivity
import coroutines2.CoroutineScopes
import kotlinx.coroutines.launch
import lanvitec.LanviTecImpl
import model.Campaign
import promo.InterstitialListener

/**
 * A cross-promo ad of one campaign. [show] opens the campaign in LanviTecActivity, whose screen
 * tells the ad when it is shown, clicked and closed; the ad tracks the impression and the click to
 * the campaign's URLs and tells [listener], which its user sets as a [T]; one that is an
 * [InterstitialListener] hears the ad open and close.
 */
abstract class BaseLanviTecAd<T>(
    val campaign: Campaign,
    private val tracker: LanviTecTracker,
    private val impressionCounter: ImpressionCounter,
    private val impl: LanviTecImpl,
) {
    var listener: T? = null

    /**
     * Opens the campaign over [activity]; false while another cross-promo ad is on screen.
     */
    fun show(activity: Activity): Boolean {
        val manager = impl.campaignManager
        // The slot is claimed before the screen starts, so the screen can find this ad.
        if (manager.controller != null) return false
        manager.controller = this
        // The activity's extra campaign_id: it shows the campaign only while it is this ad's.
        activity.startActivity(Intent(activity, LanviTecActivity::class.java).putExtra("campaign_id", campaign.id))
        return true
    }

    fun onShown() {
        // The count rises at once, while the tracking call runs on the IO scope without being
        // awaited.
        impressionCounter.increment(campaign.id)
        CoroutineScopes.ioScope.launch { trackImpression(tracker, campaign) }
        (listener as? InterstitialListener)?.onShow()
    }

    /**
     * Tracks the click and answers the click URL, which the screen opens.
     */
    fun onClicked(): String {
        CoroutineScopes.ioScope.launch { trackClick(tracker, campaign) }
        // Returns at once; the click is tracked in the background.
        return campaign.clickUrl()
    }

    open fun onClosed() {
        // Freeing the slot first lets the listener start another ad from its close callback.
        impl.campaignManager.controller = null
        (listener as? InterstitialListener)?.onClose()
    }
}
