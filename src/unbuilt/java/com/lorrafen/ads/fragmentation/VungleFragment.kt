/*
 * Forwards a boolean consent decision to Vungle's privacy settings, with the calls chosen by
 * region.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.vungle.ads.VunglePrivacySettings
import privacy.Region
import adlog.AdLogHolder

@Keep
class VungleFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Vungle, context) {

    override val boolConsentConsumer: (Boolean, Region) -> Unit = { gdpr, currentRegion ->
        when (currentRegion) {
            Region.US -> {
                VunglePrivacySettings.setCOPPAStatus(!gdpr)
                AdLogHolder.log.fine { "$adNetwork setCOPPAStatus(${!gdpr})" }
            }
            else -> {
                VunglePrivacySettings.setGDPRStatus(gdpr, "")
                VunglePrivacySettings.setCCPAStatus(gdpr)
                AdLogHolder.log.fine { "$adNetwork setGDPRStatus($gdpr)\n    setCCPAStatus($gdpr)" }
            }
        }
    }
}
