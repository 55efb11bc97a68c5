/*
 * Gives empty bodies to the Ogury interstitial load, error, impression, click and close callbacks,
 * so subclasses override only those they handle.
 */
package interstitial

import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryInterstitialAd
import com.ogury.ad.OguryInterstitialAdListener

open class InterstitialAdListenerBase : OguryInterstitialAdListener {
    override fun onAdLoaded(ad: OguryInterstitialAd) {}
    override fun onAdError(ad: OguryInterstitialAd, error: OguryAdError) {}
    override fun onAdImpression(ad: OguryInterstitialAd) {}
    override fun onAdClicked(ad: OguryInterstitialAd) {}
    override fun onAdClosed(ad: OguryInterstitialAd) {}
}
