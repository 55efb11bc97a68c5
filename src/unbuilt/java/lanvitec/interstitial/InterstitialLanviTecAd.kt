package lanvitec.interstitial

import app.impressions.ImpressionCounter
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import lanvitec.campaign.BaseLanviTecAd
import lanvitec.campaign.CampaignType
import lanvitec.campaign.LanviTecAd
import lanvitec.provider.CampaignProvider
import lanvitec.tracking.LanviTecTracker

/**
 * Adds nothing beyond the base class except its type.
 */
class InterstitialLanviTecAd(
    campaignProvider: CampaignProvider,
    tracker: LanviTecTracker,
    impressionCounter: ImpressionCounter,
    impl: LanviTecControllerImpl
) : BaseLanviTecAd<Any>(campaignProvider, tracker, impressionCounter, impl),
    LanviTecAd {
    /**
     * Tags this ad as an interstitial campaign.
     */
    override val type: CampaignType = CampaignType.INTERSTITIAL
}
