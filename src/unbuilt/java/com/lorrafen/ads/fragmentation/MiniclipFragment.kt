/*
 * Passes consent status to the AdSurge privacy configuration and leaves that configuration
 * untouched for LGPD status. No enableTesting override is made here.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.adsurge.adn.ads.AdSurgePrivacyConfiguration
import com.lorrafen.ads.AdNetwork
import consent.AdsConsentModule
import app.consent2.ConsentStatus
import java.util.logging.Level

@Keep
class MiniclipFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.MiniclipCustom, context
) {

    override val iabConsentConsumerInner: (ConsentStatus) -> Unit = { consentInfo ->
        val isPersonalized = isPersonalized(consentInfo)
        if (consentInfo.isLgpd) {
            val log = AdsConsentModule.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$adNetwork setPrivacy: do nothing")
            }
        } else {
            // Do-not-sell is set only under CCPA. For other status the value is null, so the ?.let
            // below skips setDoNotSell, while setUserConsent is always sent. Example: CCPA with
            // non-personalized consent gives setUserConsent(false) and setDoNotSell(true).
            val isDoNotSell: Boolean? = if (consentInfo.isCcpa) {
                !isPersonalized
            } else {
                null
            }
            AdSurgePrivacyConfiguration.setUserConsent(isPersonalized)
            isDoNotSell?.let {
                AdSurgePrivacyConfiguration.setDoNotSell(it)
            }
            val log = AdsConsentModule.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$adNetwork setPrivacy: setUserConsent($isPersonalized), isDoNotSell($isDoNotSell)")
            }
        }
    }
}
