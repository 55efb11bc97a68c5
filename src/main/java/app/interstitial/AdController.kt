/*
 * Declares what a format controller exposes: the ad shown now, streams of shows and load-cycle
 * events, and the switches that turn its ads on or off.
 */
package app.interstitial

import adevent.AdEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * A format's controller: turned on and off by the game, it tells what its ads do.
 */
internal interface AdController {

    /**
     * The ad on screen now, if any.
     */
    val shownAd: AdSourceInfo?

    /**
     * Each ad as it is shown.
     */
    val showEvents: SharedFlow<AdSourceInfo>

    /**
     * What the load cycles report: impressions and loads that failed.
     */
    val stateFlow: Flow<AdEvent>

    fun enableAds()

    fun disableAds()
}
