/*
 * Turns a personal-data flag and a region into Chartboost data-use consent objects. It builds
 * GDPR, CCPA and LGPD variants up front, then registers only those that the region's ordinal
 * selects. Ordinals 1, 2 and 4 register something, and every other ordinal is only logged as
 * skipped.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.privacy.model.CCPA
import com.chartboost.sdk.privacy.model.GDPR
import com.chartboost.sdk.privacy.model.LGPD
import com.lorrafen.ads.AdNetwork
import consentregion.Region
import java.util.logging.Level
import consent.AdsConsentModule

@Keep
class ChartBoostFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.ChartBoost,
    context = context
) {
    /**
     * Overrides the boolean consumer rather than the IAB status, so only the flag and region reach
     * this network.
     */
    override val boolConsentConsumer: (Boolean, Region) -> Unit = { canUsePersonalData, region ->

        val processedGDPR = GDPR(
            if (canUsePersonalData) {
                // true selects BEHAVIORAL and false selects NON_BEHAVIORAL.
                GDPR.GDPR_CONSENT.BEHAVIORAL
            } else {
                GDPR.GDPR_CONSENT.NON_BEHAVIORAL
            }
        )

        val processedCCPA = CCPA(
            if (!canUsePersonalData) { // There is an inverse flag
                CCPA.CCPA_CONSENT.OPT_OUT_SALE
            } else {
                CCPA.CCPA_CONSENT.OPT_IN_SALE
            }
        )

        val processedLGPD = LGPD(canUsePersonalData)

        // Branches follow the ordinal of the region
        when (region.ordinal) {
            // Matching on ordinal ties these branches to the declaration order of Region's
            // constants; reordering them changes which calls run.
            1 -> {
                Chartboost.addDataUseConsent(
                    context,
                    processedGDPR
                )

                AdsConsentModule.log.run {
                    if (enabled) logger.log(Level.FINE, "$adNetwork setPrivacy: addDataUseConsent(GDPR ${processedGDPR.consent})")
                }
            }
            // Ordinal 2 registers both GDPR and CCPA, each derived from the same flag.
            2 -> {
                Chartboost.addDataUseConsent(
                    context,
                    processedGDPR
                )
                Chartboost.addDataUseConsent(
                    context,
                    processedCCPA
                )

                AdsConsentModule.log.run {
                    if (enabled) logger.log(Level.FINE, "$adNetwork setPrivacy: addDataUseConsent(GDPR ${processedGDPR.consent}), addDataUseConsent(CCPA ${processedCCPA.consent})")
                }
            }
            // LGPD takes the flag directly, with no enum mapping.
            4 -> {
                Chartboost.addDataUseConsent(
                    context,
                    processedLGPD
                )

                AdsConsentModule.log.run {
                    if (enabled) logger.log(Level.FINE, "$adNetwork setPrivacy: addDataUseConsent(LGPD ${processedLGPD.consent})")
                }
            }
            else -> {
                AdsConsentModule.log.run {
                    if (enabled) logger.log(Level.FINE, "$adNetwork setPrivacy: SKIP...")
                }
            }
        }
    }
}
