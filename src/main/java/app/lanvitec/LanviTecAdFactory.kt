/*
 * Declares the cross-promo pieces that the ad engines use: a campaign that shows itself and tells
 * a listener when it was shown and closed, a provider of the current campaign list, and holders
 * that pass on the clock, provider and session tracker.
 */
package app.lanvitec

import android.app.Activity
import clock.Clock
import session.SessionTracker

/**
 * A cross-promo campaign that an ad engine can show in place of an ad: its creative, and its show,
 * which tells [listener] when it is on screen and when it closed.
 */
interface LanviTecCampaign {

    val creativeId: String?

    fun show(activity: Activity, listener: Listener): Boolean

    interface Listener {
        fun onShown()

        fun onClosed()
    }
}

/**
 * The cross-promo campaigns that the ads engines fall back on; the cross-promo module puts in
 * those that its config gives, none before.
 */
class CampaignProvider {

    /**
     * Replaced as a whole list; volatile, so a list set on one thread is seen by readers on
     * others.
     */
    @Volatile
    var campaigns: List<LanviTecCampaign> = emptyList()

    /**
     * The first listed campaign, or null while the list is empty.
     */
    fun getCampaign(): LanviTecCampaign? = campaigns.firstOrNull()
}

/**
 * What the engines make a cross-promo ad of: the clock of its impression, the campaigns and the
 * sessions, in which a rewarded one is held to have completed.
 */
class LanviTecAdFactory(val clock: Clock, val campaignProvider: CampaignProvider, val stateTracker: SessionTracker)

/**
 * Where the rewarded controller takes its cross-promo ads from.
 */
class LanviTecProvider(val factory: LanviTecAdFactory)
