/*
 * Sends granted or denied personalization consent to the TikTok PAG SDK as an integer flag and
 * also keeps that value in a companion field.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.lorrafen.ads.AdNetwork
import app.consent2.ConsentStatus
import adlog.AdLogHolder

@Keep
internal class TikTokFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.TikTok, context) {

    override val iabConsentConsumerInner: (ConsentStatus) -> Unit = { consent ->
        if (consent.isGranted() || consent.isDenied()) {
            // Personalized consent gives 1 and anything else gives 0. Statuses other than granted
            // or denied skip this block and leave paConsent as it was.
            val new = if (isPersonalized(consent)) 1 else 0
            paConsent = new
            PAGConfig.setPAConsent(new)
            AdLogHolder.log.fine { "$adNetwork setPAConsent($new)" }
        }
    }

    companion object {

        // Holds the last value passed to the TikTok SDK.
        private var paConsent: Int? = null
    }
}
