/*
 * Writes a boolean consent decision into Unity Ads metadata under keys chosen by region, and maps
 * the testing switch onto Unity's debug mode.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MetaData
import privacy.Region
import adsconsent.ADS_CONSENT

@Keep
class UnityFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Unity, context) {

    /**
     * Each call builds a fresh MetaData, sets the region's keys and then commits once. In the US
     * the flag is inverted, so gdpr true stores user.nonbehavioral false. Elsewhere gdpr true
     * stores true under both gdpr.consent and privacy.consent.
     */
    override val boolConsentConsumer: (Boolean, Region) -> Unit = { gdpr, currentRegion ->
        MetaData(context).apply {
            when (currentRegion) {
                Region.US -> {
                    set("user.nonbehavioral", !gdpr)
                    ADS_CONSENT.fine { "$adNetwork metaData[user.nonbehavioral] = ${!gdpr}}" }
                }
                else -> {
                    set("gdpr.consent", gdpr)
                    set("privacy.consent", gdpr)
                    ADS_CONSENT.fine {
                        "$adNetwork metaData[gdpr.consent] = $gdpr\n    metaData[privacy.consent] = $gdpr"
                    }
                }
            }
        }.commit()
    }

    override val enableTesting: (Boolean) -> Unit = { enabled ->
        UnityAds.setDebugMode(enabled)
    }
}
