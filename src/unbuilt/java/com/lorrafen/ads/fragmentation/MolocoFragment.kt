/*
 * Builds a Moloco privacy settings object from consent status and hands it to
 * MolocoPrivacy.setPrivacy, with each branch naming only the fields it sets. enableTesting
 * switches Moloco logging on or off.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import consent.AdsConsentModule
import app.consent2.ConsentStatus
import java.util.logging.Level

@Keep
class MolocoFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.Moloco, context
) {

    override val iabConsentConsumerInner: (ConsentStatus) -> Unit = { consentInfo ->
        val isPersonalized = isPersonalized(consentInfo)
        if (consentInfo.isLgpd) {
            // Within this branch the value is always !isPersonalized, so non-personalized LGPD
            // consent marks the user as age-restricted.
            val isAgeRestrictedUser: Boolean? = if (consentInfo.isLgpd) !isPersonalized else null
            MolocoPrivacy.setPrivacy(MolocoPrivacy.PrivacySettings(isAgeRestrictedUser = isAgeRestrictedUser))
            val log = AdsConsentModule.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$adNetwork setPrivacy: isAgeRestrictedUser=$isAgeRestrictedUser")
            }
        } else {
            // Only CCPA status yields a do-not-sell value; for other status, isDoNotSell and
            // isUserConsent are both passed as null. Example: CCPA with personalized consent gives
            // isDoNotSell=false.
            val isDoNotSell: Boolean? = if (consentInfo.isCcpa) {
                !isPersonalized
            } else {
                null
            }
            MolocoPrivacy.setPrivacy(
                MolocoPrivacy.PrivacySettings(
                    isDoNotSell = isDoNotSell,
                    isUserConsent = null
                )
            )
            val log = AdsConsentModule.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$adNetwork setPrivacy: isDoNotSell=$isDoNotSell, isUserConsent=null)")
            }
        }
    }

    override val enableTesting: (Boolean) -> Unit = { enable ->
        MolocoLogger.setLogEnabled(enable)
    }
}
