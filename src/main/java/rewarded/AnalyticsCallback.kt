/*
 * Adds a reward event to the interstitial listener's callbacks.
 */
package rewarded

import promo.InterstitialListener

/**
 * Hears a rewarded cross-promo ad open, reward and close.
 */
interface AnalyticsCallback : InterstitialListener {
    fun onReward()
}
