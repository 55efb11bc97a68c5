/*
 * Forwards an Ogury interstitial's impression, click and close callbacks to its event sink as
 * event codes, while the load and error callbacks stay empty.
 */
package interstitial

import com.ogury.ad.OguryInterstitialAd

class AdEventListener(
    private val controller: InterstitialEventSink,
) : InterstitialAdListenerBase() {
    override fun onAdImpression(ad: OguryInterstitialAd) {
        controller.dispatchAdEvent(3)
    }

    override fun onAdClicked(ad: OguryInterstitialAd) {
        controller.dispatchAdEvent(5)
    }

    override fun onAdClosed(ad: OguryInterstitialAd) {
        controller.dispatchAdEvent(6)
    }
}
