/*
 * Records a zero gad_has_consent_for_cookies value in preferences for non-personalized LGPD
 * consent, and removes the key for every other status.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import java.util.logging.Level
import app.consent2.ConsentStatus
import consent.AdsConsentModule
import preferences.PreferencesProvider

@Keep
class GoogleAdManagerFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.GoogleAdManager,
    context = context
) {
    override val needConsentInRoW = true

    override val iabConsentConsumerInner: (ConsentStatus) -> Unit = { consent ->
        PreferencesProvider.get(context).run {
            if (consent.isLgpd() && !consent.isPersonalized()) {
                // apply() writes in the background, so the value may not be on disk right after
                // the consumer returns.
                edit().putInt("gad_has_consent_for_cookies", 0).apply()
                AdsConsentModule.log.run {
                    if (enabled) logger.log(Level.FINE, "$adNetwork sharedPreferences gad_has_consent_for_cookies = 0")
                }
            } else {
                // Removing the key instead of writing 1 leaves no value at all, so a 0 from
                // earlier consent does not persist.
                edit().remove("gad_has_consent_for_cookies").apply()
                AdsConsentModule.log.run {
                    if (enabled) logger.log(Level.FINE, "$adNetwork sharedPreferences remove gad_has_consent_for_cookies")
                }
            }
        }
    }
}
