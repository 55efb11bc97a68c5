/*
 * Listener that BidMachineRewarded installs after a load. Each ad event sets one fixed numeric
 * code on the rewarded ad through setState, and the six events map to six distinct codes.
 */
package app.rewarded

import app.util3.AdError
import bidmachineads.Ad
import bidmachineads.AdListener

/** Forwards the ad callbacks to the rewarded ad as numeric state codes. */
class RewardedEventForwarder(private val rewardedAd: BidMachineRewarded) : AdListener() {

    override fun onAdExpired(ad: Ad) {
        rewardedAd.setState(1)
    }

    override fun onAdShowFailed(ad: Ad, adError: AdError) {
        rewardedAd.setState(4)
    }

    override fun onAdClicked(ad: Ad) {
        rewardedAd.setState(5)
    }

    override fun onAdRewarded(ad: Ad) {
        rewardedAd.setState(6)
    }

    override fun onAdClosed(ad: Ad, finished: Boolean) {
        // Sets the same code whatever the finished flag says.
        rewardedAd.setState(7)
    }

    override fun onAdImpression(ad: Ad) {
        rewardedAd.setState(3)
    }
}
