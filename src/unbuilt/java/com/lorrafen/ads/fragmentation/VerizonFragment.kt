/*
 * Consent provider for VERIZON that takes no boolean consent. Each IAB consent value has its GDPR
 * scope, GDPR consent and CCPA privacy copied into a DataPrivacy, which is then set on VASAds.
 */
package com.lorrafen.ads.fragmentation

import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.verizon.ads.DataPrivacy
import com.verizon.ads.VASAds
import p2.AdConsentProvider
import w7.IabConsent

@Keep
class VerizonFragment : AdConsentProvider {

    override val adNetwork: AdNetwork = AdNetwork.VERIZON
    override val boolConsentConsumer: ((Boolean) -> Unit)? = null
    override val iabConsentConsumer: (IabConsent) -> Unit = {
        val dataPrivacy = DataPrivacy.Builder()
        dataPrivacy.setGdprScope(it.gdprScope())
        dataPrivacy.setGdprConsent(it.gdprConsent())
        dataPrivacy.setCcpaPrivacy(it.ccpaPrivacy())
        VASAds.setDataPrivacy(dataPrivacy.build())
    }
}
