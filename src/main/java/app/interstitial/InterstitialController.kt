/*
 * Declares the game-facing interstitial API: per-placement availability and readiness checks, the
 * show itself, and requests to update the inter delay, whose requested values come back on
 * intervalFlow.
 */
package app.interstitial

import kotlinx.coroutines.flow.Flow

/**
 * The interstitials as the game asks for them, by placement.
 */
internal interface InterstitialController {

    /**
     * Whether the placement has an ad to show, loaded or cross-promo.
     */
    fun canShow(placement: String): Boolean

    /**
     * Whether a show of the placement would pass now: an ad is there and no rule holds it back.
     */
    fun isReadyToShow(placement: String): Boolean

    fun showInterstitial(placement: String): Boolean

    /**
     * Asks for the delay between interstitials that suits this user.
     */
    fun updateInterDelay()

    /**
     * Each request to update that delay, with the delay in seconds that it was asked at.
     */
    val intervalFlow: Flow<Int>
}
