/*
 * Forwards consent status to the Mintegral SDK. Each group of SDK calls is wrapped in
 * safeCallOnBackgroundThread, so a throwing call is retried once on the UI thread and never
 * propagates. CCPA status sends consent and do-not-track, LGPD sends ID access and do-not-track,
 * and any other status sends only setConsentStatus(context). enableTesting toggles the SDK debug
 * flag on the UI thread.
 */
package com.lorrafen.ads.fragmentation

import adlog.AdLogHolder
import android.content.Context
import androidx.annotation.Keep
import com.applovin.sdk.AppLovinSdkUtils
import com.lorrafen.ads.AdNetwork
import com.mbridge.msdk.MBridgeConstans
import com.mbridge.msdk.out.MBridgeSDKFactory
import app.consent2.ConsentStatus
import java.util.logging.Level

@Keep
class MintegralFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.Mintegral, context
) {

    override val iabConsentConsumerInner: (ConsentStatus) -> Unit = { consentAds ->
        if (consentAds.isCcpa) {
            // The two CCPA calls are wrapped separately, so a failure in setConsentStatus does not
            // stop setDoNotTrackStatus from running.
            safeCallOnBackgroundThread {
                MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context)
                val log = AdLogHolder.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "$adNetwork setConsentStatus(context)")
                }
            }
            safeCallOnBackgroundThread {
                val doNotTrack = !isPersonalized(consentAds)
                MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(context, doNotTrack)
                val log = AdLogHolder.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "$adNetwork setDoNotTrackStatus($doNotTrack)")
                }
            }
        } else if (consentAds.isLgpd) {
            safeCallOnBackgroundThread {
                // Both calls share one block, so if setDoNotTrackStatus throws, the retry repeats
                // setAllowAcquireIds as well. Personalized consent gives setAllowAcquireIds(true)
                // and setDoNotTrackStatus(false).
                val personalized = isPersonalized(consentAds)
                MBridgeSDKFactory.getMBridgeSDK().setAllowAcquireIds(personalized)
                MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(!personalized)
                val log = AdLogHolder.log
                if (log.isEnabled) {
                    log.logger.log(
                        Level.FINE,
                        "$adNetwork setAllowAcquireIds($personalized), setDoNotTrackStatus(${!personalized})"
                    )
                }
            }
        } else {
            safeCallOnBackgroundThread {
                // No personalization value is passed here; only the context is given.
                MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context)
                val log = AdLogHolder.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "$adNetwork setConsentStatus(context)")
                }
            }
        }
    }

    override val enableTesting: (Boolean) -> Unit = { enable ->
        AppLovinSdkUtils.runOnUiThread { MBridgeConstans.DEBUG = enable }
    }

    // Runs the block on the current thread and retries it on the UI thread if it fails.
    private fun safeCallOnBackgroundThread(block: () -> Unit) {
        try {
            // The first attempt runs on the caller's thread. A second attempt happens only when
            // the first throws, so the block runs at most twice.
            block()
        } catch (_: Exception) {
            // Exceptions from the retry are caught and ignored.
            AppLovinSdkUtils.runOnUiThread {
                try {
                    block()
                } catch (_: Exception) {
                }
            }
        }
    }
}
