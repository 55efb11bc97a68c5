/*
 * Wraps a cross-promo campaign as a showable interstitial. The listener passed to the campaign's
 * show sets isShowing on show and close and signals each impression. events turns each signal into
 * the fixed impression info.
 */
package app.interstitial

import android.app.Activity
import app.lanvitec.LanviTecCampaign
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

/**
 * A cross-promo campaign shown as an interstitial; [events] gives its info at each impression.
 */
internal class LanviTecInterstitial(
    private val impressionData: AdSourceInfo,
    private val listener: LanviTecInterstitialListener,
    private val campaign: LanviTecCampaign,
) : AppBaseInterImpl {

    val events: Flow<AdSourceInfo> = listener.impressions.map { impressionData }

    override fun isShowing(): Boolean = listener.isShowing

    override fun getAdInfo(): AdSourceInfo = impressionData

    /**
     * Refuses while the campaign is on screen, so a second show cannot start on top of it.
     */
    override fun show(activity: Activity, placement: String): Boolean =
        !listener.isShowing && campaign.show(activity, listener)

    override fun destroy() {
        listener.isShowing = false
    }
}

/**
 * Follows a cross-promo interstitial on screen.
 */
internal class LanviTecInterstitialListener : LanviTecCampaign.Listener {

    /**
     * One slot of extra buffer lets tryEmit in onShown succeed without suspending while a
     * collector is still handling the previous impression.
     */
    val impressions = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    @Volatile
    var isShowing = false

    override fun onShown() {
        isShowing = true
        impressions.tryEmit(Unit)
    }

    override fun onClosed() {
        isShowing = false
    }
}
