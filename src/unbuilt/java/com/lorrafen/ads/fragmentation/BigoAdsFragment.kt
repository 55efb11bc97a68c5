/*
 * Maps a consent status onto Bigo's per-regime user consent calls, choosing GDPR or LGPD and
 * adding a separate CCPA call when the status is CCPA.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import java.util.logging.Level
import app.consent2.ConsentStatus
import consent.AdsConsentModule
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.ConsentOptions

@Keep
class BigoAdsFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.BigoAds,
    context = context
) {
    /**
     * Raised from the base default of false.
     */
    override val needConsentInRoW = true

    override val iabConsentConsumerInner: (ConsentStatus) -> Unit = { consent ->

        val canUsePersonalData = consent.isPersonalized()

        val doNotSell: Boolean? = if (consent.isCcpa()) !canUsePersonalData else null

        when {
            // GDPR is tested first, so a status that is both GDPR and LGPD only gets the GDPR
            // call.
            consent.isGdpr() -> {
                BigoAdSdk.setUserConsent(context, ConsentOptions.GDPR, canUsePersonalData)
                AdsConsentModule.log.run {
                    if (enabled) logger.log(Level.FINE, "$adNetwork setPrivacy: setUserConsent(GDPR $canUsePersonalData), isDoNotSell($doNotSell)")
                }
            }
            consent.isLgpd() -> {
                BigoAdSdk.setUserConsent(context, ConsentOptions.LGPD, canUsePersonalData)
                AdsConsentModule.log.run {
                    if (enabled) logger.log(Level.FINE, "$adNetwork setPrivacy: setUserConsent(LGPD $canUsePersonalData), isDoNotSell($doNotSell)")
                }
            }
        }

        doNotSell?.let { bool ->
            BigoAdSdk.setUserConsent(context, ConsentOptions.CCPA, !bool)
        }
    }
}
