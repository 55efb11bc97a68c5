/*
 * Applies consent and test settings to the AppLovin SDK for the Applovin network by overriding
 * hooks of BaseAdNetworkFragment.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.Mediator
import consent.AdsConsentModule
import java.util.logging.Level
import region.Region

/**
 * AdsFragment for [AdNetwork.Applovin] network.
 */
@Keep
internal class ApplovinFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Applovin, context) {

    /**
     * Test mode here only toggles verbose logging in the SDK settings.
     */
    override val enableTesting: (Boolean) -> Unit = { isTestEnabled ->
        AppLovinSdk.getInstance(context).settings.setVerboseLogging(isTestEnabled)
    }

    override val needConsentInRoW: Boolean = true

    /**
     * Region is ignored: consent true sets user consent and clears do-not-sell, false does the
     * reverse; both values are then logged when ADS_CONSENT logging is on.
     */
    override val boolConsentConsumer: (Boolean, Region) -> Unit = { consentBoolean, _ ->
        AppLovinPrivacySettings.setHasUserConsent(consentBoolean, context)
        AppLovinPrivacySettings.setDoNotSell(!consentBoolean, context)
        if (AdsConsentModule.ADS_CONSENT.enabled) {
            AdsConsentModule.ADS_CONSENT.logger.log(
                Level.FINE,
                "$adNetwork setHasUserConsent($consentBoolean)\n" +
                        "    setDoNotSell(${!consentBoolean})"
            )
        }
    }

    /**
     * Returns 1 for Max and 128 for IronSource.
     */
    override fun determineConsentPriority(mediator: Mediator): Int {
        return when (mediator) {
            Mediator.Max -> 1
            Mediator.IronSource -> 128
        }
    }
}
