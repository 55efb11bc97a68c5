/*
 * Records which cross-promo ad is on screen, one at a time.
 */
package lanvitec

import lanvitec.campaign.BaseLanviTecAd

/**
 * Keeps the cross-promo ad on screen, which LanviTecActivity shows and whose screen reports to it.
 */
class CampaignManager {
    @Volatile
    var controller: BaseLanviTecAd<*>? = null
}
