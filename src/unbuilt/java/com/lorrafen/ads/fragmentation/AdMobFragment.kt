/*
 * Applies IAB consent for the AdMob network by writing or removing one key in the preferences from
 * PreferenceStore, and logs each change at FINE when consent logging is enabled.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import androidx.core.content.edit
import com.lorrafen.ads.AdNetwork
import app.consent2.ConsentStatus
import consent.AdsConsentModule
import java.util.logging.Level
import preferences.PreferenceStore

/**
 * AdsFragment for [AdNetwork.AdMob] network.
 */
@Keep
internal class AdMobFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.AdMob, context) {

    override val needConsentInRoW: Boolean = true

    override val iabConsentConsumerInner: (ConsentStatus) -> Unit = { consentAds ->
        val prefs = PreferenceStore.getPreferences(context)
        if (consentAds.isGranted() && !isPersonalized(consentAds)) {
            prefs.edit {
                putInt(HAS_CONSENT_FOR_COOKIES, 0)
            }
            val log = AdsConsentModule.log
            val level = Level.FINE
            if (log.enabled) {
                log.logger.log(level, "$adNetwork sharedPreferences $HAS_CONSENT_FOR_COOKIES = 0")
            }
        } else {
            prefs.edit {
                remove(HAS_CONSENT_FOR_COOKIES)
            }
            val log = AdsConsentModule.log
            val level = Level.FINE
            if (log.enabled) {
                log.logger.log(level, "$adNetwork sharedPreferences remove $HAS_CONSENT_FOR_COOKIES")
            }
        }
    }

    companion object {
        /**
         * Preference key that holds this flag; here its value is only ever 0 or absent.
         */
        private const val HAS_CONSENT_FOR_COOKIES = "gad_has_consent_for_cookies"
    }
}
