/*
 * Hands LGPD consent to the Smaato SDK. Unlike the other fragments here, it passes true and the
 * main coroutine scope to the base constructor.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import app.coroutines.CoroutineScopes
import app.consent2.ConsentStatus
import com.lorrafen.ads.AdNetwork
import com.smaato.sdk.core.SmaatoSdk
import adsconsent.ADS_CONSENT

@Keep
class SmaatoFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Smaato, context, true, CoroutineScopes.mainScope) {

    /**
     * Statuses without the LGPD flag are skipped, so non-LGPD consent never changes the Smaato
     * setting.
     */
    override val iabConsentConsumerInner: (ConsentStatus) -> Unit = { consent ->
        if (consent.isLgpd) {
            SmaatoSdk.setLgpdConsentEnabled(isPersonalized(consent))
            ADS_CONSENT.fine { "$adNetwork setPrivacy: setLgpdConsentEnabled(${isPersonalized(consent)})" }
        }
    }
}
