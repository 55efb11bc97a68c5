package app.lanvitec

import adlistener.InterstitialListener

/**
 * Event listener that will be used to handle the interstitial events
 */
internal class InterstitialEventListener(
    private val owner: WrappedInterstitial,
) : InterstitialListener {

    /**
     * Marks the wrapped ad as shown; the numeric state codes follow the convention used by
     * setState.
     */
    override fun onShow() {
        // 3: shown
        owner.setState(3)
    }

    override fun onClose() {
        // 6: closed
        owner.setState(6)
    }
}
