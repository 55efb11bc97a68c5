package app.bidmachine2

import interstitial3.BidMachineAdInstance
import interstitial3.BidMachineAdListener

/**
 * Event listener that will be used to handle the interstitial events.
 */
internal class BidMachineEventListener(
    private val owner: BidMachineInterstitial
) : BidMachineAdListener() {

    /**
     * Marks the interstitial as shown when BidMachine reports an impression, not when show is
     * called.
     */
    override fun onAdImpression(ad: BidMachineAdInstance) {
        // 3: shown
        owner.setState(3)
    }

    override fun onAdClicked(ad: BidMachineAdInstance) {
        // 5: clicked
        owner.setState(5)
    }

    /**
     * Closing sets state 6 whether or not the ad finished.
     */
    override fun onAdClosed(ad: BidMachineAdInstance, finished: Boolean) {
        // 6: closed
        owner.setState(6)
    }

}
