/*
 * Declares the placement type that each cross-promo ad reports.
 */
package lanvitec.campaign

import placement.CampaignType

/**
 * A cross-promo ad, of the placement that [type] names.
 */
interface LanviTecAd {
    val type: CampaignType
}
