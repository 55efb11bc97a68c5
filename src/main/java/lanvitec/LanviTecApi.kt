/*
 * Declares how the game gets its cross-promo interstitial and rewarded ads.
 */
package lanvitec

import lanvitec.interstitial.InterstitialLanviTecAd
import lanvitec.rewarded.RewardedLanviTecAd

/**
 * The cross-promo ads that the game shows: an interstitial and a rewarded one, each of a campaign of
 * the cross-promo config, or null where the config gives none.
 */
interface LanviTecApi {
    /**
     * Null when the config yields no campaign for that placement.
     */
    fun interstitial(): InterstitialLanviTecAd?

    fun rewarded(): RewardedLanviTecAd?
}
