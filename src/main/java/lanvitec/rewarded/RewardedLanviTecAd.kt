/*
 * Makes a cross-promo ad rewarded: its listener is an AnalyticsCallback, told of the reward when
 * the campaign closes.
 */
package lanvitec.rewarded

import app.impression.ImpressionCounter
import bratazo.LanviTecTracker
import lanvitec.LanviTecImpl
import lanvitec.campaign.BaseLanviTecAd
import lanvitec.campaign.LanviTecAd
import model.Campaign
import placement.CampaignType
import rewarded.AnalyticsCallback

/**
 * A rewarded cross-promo ad: the user who closes its campaign has seen it and gets the reward.
 */
class RewardedLanviTecAd(
    campaign: Campaign,
    tracker: LanviTecTracker,
    impressionCounter: ImpressionCounter,
    impl: LanviTecImpl
) : BaseLanviTecAd<AnalyticsCallback>(campaign, tracker, impressionCounter, impl),
    LanviTecAd {

    override val type: CampaignType = CampaignType.REWARDED

    /**
     * Sets the listener; without one, a close grants no reward.
     */
    fun callback(callback: AnalyticsCallback) {
        listener = callback
    }

    override fun onClosed() {
        // The reward comes before the base close, so it is given while the ad still holds the
        // on-screen slot.
        listener?.onReward()
        super.onClosed()
    }
}
