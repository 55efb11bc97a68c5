/*
 * Sets Facebook's data processing options from consent: the "LDU" option for non-personalized CCPA
 * consent, and an empty option list in every other case.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.facebook.ads.AdSettings
import java.util.logging.Level
import app.consent2.ConsentStatus
import adlog.LoggerHolder

@Keep
class FacebookFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.Facebook,
    context = context
) {

    override val iabConsentConsumerInner: (ConsentStatus) -> Unit = { consent ->

        val clearTexts = consent.isCcpa() && !consent.isPersonalized()

        if (clearTexts) {
            AdSettings.setDataProcessingOptions(arrayOf("LDU"), 0, 0)

            LoggerHolder.log.run {
                if (enabled) logger.log(Level.FINE, "$adNetwork setDataProcessingOptions: 'LDU', 0, 0")
            }
        } else {
            // Setting an empty array also undoes an earlier LDU setting once consent changes.
            AdSettings.setDataProcessingOptions(
                arrayOf<String>()
            )

            LoggerHolder.log.run {
                if (enabled) logger.log(Level.FINE, "$adNetwork setDataProcessingOptions: empty array")
            }
        }
    }

    /**
     * Debug build and test mode always follow the same flag.
     */
    override val enableTesting: (Boolean) -> Unit = { enabled ->
        AdSettings.setDebugBuild(enabled)
        AdSettings.setTestMode(enabled)
    }
}
