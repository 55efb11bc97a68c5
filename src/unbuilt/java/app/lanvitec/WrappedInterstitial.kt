/*
 * Adapts an InterstitialLanviTecAd to InterstitialImpl and registers an InterstitialEventListener
 * at construction, so the ad's show and close events set states 3 and 6.
 */
package app.lanvitec

import adinfo.AdParams
import android.app.Activity
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import lanvitec.interstitial.InterstitialLanviTecAd

/**
 * Wraps a cross-promo interstitial ad.
 */
internal class WrappedInterstitial(
    adParams: AdParams,
    valueType: ValueType,
    private val interstitial: InterstitialLanviTecAd
) : InterstitialImpl(adParams, valueType) {

    init {
        interstitial.listener = InterstitialEventListener(this)
    }

    override fun show(activity: Activity, placement: String): Boolean {
        // Short-circuit: the wrapped ad is shown only when the base show returns true.
        return super.show(activity, placement) && interstitial.show(activity)
    }

}
