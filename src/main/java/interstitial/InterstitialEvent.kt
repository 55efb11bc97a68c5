/*
 * Lists the events that interstitial load cycles post: an ad shown, or closed.
 */
package interstitial

/**
 * What the interstitial load cycles tell the rest of the SDK.
 */
sealed class InterstitialEvent {
    class Shown(val ad: Interstitial) : InterstitialEvent()

    object Closed : InterstitialEvent()
}
