/*
 * Maps consent status onto LevelPlay consent calls, choosing which calls to make by consent
 * regime, and sets its consent priority per mediator role. enableTesting turns adapter debugging
 * on or off.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediatorType
import com.unity3d.mediation.LevelPlay
import consent.AdsConsentModule
import app.consent2.ConsentStatus
import java.util.logging.Level

@Keep
class IronSourceFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.IronSource, context
) {

    /**
     * The primary role gets a far larger value (128) than the secondary role (1).
     */
    override fun determineConsentPriority(mediator: MediatorType): Int = when(mediator) {
        MediatorType.Primary -> 128
        MediatorType.Secondary -> 1
    }

    override val iabConsentConsumerInner: (ConsentStatus) -> Unit = { consentInfo ->
        val consentPersonalized = isPersonalized(consentInfo)
        if (consentInfo.isCcpa) {
            LevelPlay.setConsent(consentPersonalized)
            // The do_not_sell metadata is the string inverse of personalization: personalized
            // consent sends setConsent(true) and "false".
            LevelPlay.setMetaData("do_not_sell", if (consentPersonalized) "false" else "true")
            val log = AdsConsentModule.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$adNetwork setConsent($consentPersonalized)\n    setMetaData do_not_sell ${if (consentPersonalized) "false" else "true"}")
            }
        } else if (consentInfo.isLgpd) {
            // LGPD sends only the metadata flag, without setConsent.
            LevelPlay.setMetaData("do_not_sell", if (consentPersonalized) "false" else "true")
            val log = AdsConsentModule.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$adNetwork setMetaData do_not_sell ${if (consentPersonalized) "false" else "true"}")
            }
        } else {
            // Any status that is neither CCPA nor LGPD sends setConsent alone, with no do_not_sell
            // metadata.
            LevelPlay.setConsent(consentPersonalized)
            val log = AdsConsentModule.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$adNetwork setConsent($consentPersonalized)")
            }
        }
    }

    override val enableTesting: (Boolean) -> Unit = {
        LevelPlay.setAdaptersDebug(it)
    }
}
