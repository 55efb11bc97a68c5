/*
 * Interstitial campaign ad that passes its campaign, tracker, impression counter and impl
 * unchanged to BaseLanviTecAd and only reports its type as INTERSTITIAL.
 */
package lanvitec.interstitial

import app.impression.ImpressionCounter
import bratazo.LanviTecTracker
import lanvitec.LanviTecImpl
import lanvitec.campaign.BaseLanviTecAd
import lanvitec.campaign.LanviTecAd
import model.Campaign
import placement.CampaignType

class InterstitialLanviTecAd(
    campaign: Campaign,
    tracker: LanviTecTracker,
    impressionCounter: ImpressionCounter,
    impl: LanviTecImpl
) : BaseLanviTecAd<Any>(campaign, tracker, impressionCounter, impl),
    LanviTecAd {
    override val type: CampaignType = CampaignType.INTERSTITIAL
}
