/*
 * Forwards consent status to InneractiveAdManager. LGPD status sets only the LGPD consent flag.
 * Any other status sets GDPR consent and passes on the raw TCF and US privacy strings.
 * enableTesting maps to the verbose or error Android log level.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import consent.AdsConsentModule
import app.consent2.ConsentStatus
import app.coroutines.CoroutineScopes
import java.util.logging.Level

@Keep
class MiterixFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.Miterix, context, true, CoroutineScopes.main
) {

    override val iabConsentConsumerInner: (ConsentStatus) -> Unit = { consentInfo ->
        val consentPersonalized = isPersonalized(consentInfo)
        if (consentInfo.isLgpd) {
            InneractiveAdManager.setLgpdConsent(consentPersonalized)
            val log = AdsConsentModule.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$adNetwork setLgpdConsent($consentPersonalized)")
            }
        } else {
            // All three setters run for every non-LGPD status, whether or not it is CCPA, so both
            // strings are passed on as the status holds them.
            InneractiveAdManager.setGdprConsent(consentPersonalized)
            InneractiveAdManager.setGdprConsentString(consentInfo.tcfString)
            InneractiveAdManager.setUSPrivacyString(consentInfo.usPrivacyString)
            val log = AdsConsentModule.log
            if (log.isEnabled) {
                // The TCF string is logged through shortConsentLog, while the US privacy string is
                // logged as is.
                log.logger.log(
                    Level.FINE,
                    "$adNetwork setGdprConsent($consentPersonalized)\n" +
                        "      setGdprConsentString(${shortConsentLog(consentInfo.tcfString)})\n" +
                        "      setUSPrivacyString(${consentInfo.usPrivacyString})\n"
                )
            }
        }
    }

    override val enableTesting: (Boolean) -> Unit = {
        InneractiveAdManager.setLogLevel(
            if (it) android.util.Log.VERBOSE
            else android.util.Log.ERROR
        )
    }
}
