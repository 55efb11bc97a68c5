/*
 * Forwards consent status to the InMobi SDK. CCPA status becomes a do-not-sell flag at once. LGPD
 * status becomes an age-restriction flag, which is set only after the fragment is initialized.
 * LGPD status that arrives earlier is parked in consentAds, and a coroutine started at
 * construction applies it after initCompletable completes. enableTesting switches the SDK log
 * level between debug and error.
 */
package com.lorrafen.ads.fragmentation

import adlog.AdLogHolder
import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.inmobi.compliance.InMobiPrivacyCompliance
import com.inmobi.sdk.InMobiSdk
import consent.AdsConsentModule
import app.consent2.ConsentStatus
import app.coroutines.CoroutineScopes
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlinx.coroutines.launch

@Keep
class InMobiFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.InMobi, context
) {

    // Consent received before the SDK was initialized; applied once initialization completes.
    private val consentAds = AtomicReference<ConsentStatus?>(null)

    init {
        CoroutineScopes.main.launch {
            initCompletable.await()
            // getAndSet(null) empties the slot as it reads it, so this coroutine applies a parked
            // status at most once; if nothing was parked, nothing happens.
            consentAds.getAndSet(null)?.let { consent ->
                val log = AdLogHolder.log
                if (log.isEnabled) {
                    log.logger.log(Level.CONFIG, "$adNetwork consent: APPLY, network initialized")
                }
                iabConsentConsumerInner(consent)
            }
        }
    }

    override val iabConsentConsumerInner: (ConsentStatus) -> Unit = { consentStatus ->
        if (consentStatus.isCcpa) {
            // This is set without checking isInitialized, unlike the LGPD branch; personalized
            // consent gives setDoNotSell(false).
            InMobiPrivacyCompliance.setDoNotSell(!isPersonalized(consentStatus))
            val log = AdsConsentModule.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$adNetwork setDoNotSell(${!isPersonalized(consentStatus)})")
            }
        } else if (consentStatus.isLgpd) {
            if (isInitialized) {
                InMobiSdk.setIsAgeRestricted(!isPersonalized(consentStatus))
                val log = AdsConsentModule.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "$adNetwork setIsAgeRestricted(${!isPersonalized(consentStatus)})")
                }
            } else {
                val log = AdLogHolder.log
                if (log.isEnabled) {
                    log.logger.log(Level.CONFIG, "$adNetwork consent: WAIT for initialization...")
                }
                // This overwrites any earlier parked status, so if two LGPD statuses arrive before
                // initialization, only the later one is applied. Status that is neither CCPA nor
                // LGPD matches no branch and sends nothing.
                consentAds.set(consentStatus)
            }
        }
    }

    override val enableTesting: (Boolean) -> Unit = {
        InMobiSdk.setLogLevel(if (it) InMobiSdk.LogLevel.DEBUG else InMobiSdk.LogLevel.ERROR)
    }
}
