/*
 * Maps the base class's consent and testing hooks onto Ogury SDK calls.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import app.consent2.ConsentStatus
import com.lorrafen.ads.AdNetwork
import com.ogury.core.OguryLog
import com.ogury.sdk.Ogury
import adsconsent.ADS_CONSENT

@Keep
internal class OguryFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Ogury, context) {

    /**
     * Only a granted or denied status reaches the SDK, and other statuses are ignored. The opt-out
     * flag is the inverse of isPersonalized, so personalized consent sends false.
     */
    override val iabConsentConsumerInner: (ConsentStatus) -> Unit = { consent ->
        if (consent.isGranted() || consent.isDenied()) {
            Ogury.setPrivacyData(context, "us_optout", !isPersonalized(consent))
            ADS_CONSENT.fine { "$adNetwork setPrivacyData us_optout = ${!isPersonalized(consent)}" }
        }
    }

    override val enableTesting: (Boolean) -> Unit = { enabled ->
        val level = if (enabled) OguryLog.Level.DEBUG else OguryLog.Level.ERROR
        OguryLog.enable(level)
    }
}
