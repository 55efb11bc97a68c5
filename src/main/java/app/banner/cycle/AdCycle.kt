/*
 * Declares the contract for a banner load cycle: load, show, hide and interrupt, plus state that
 * callers read. mainFlow carries AdLoadStateData as the cycle's provider changes.
 */
package app.banner.cycle

import adprice.Price
import app.ads.model.AdParams
import app.analytics3.AdLoadStateData
import app.banner.BaseBannerAd
import app.request.AdRequest
import kotlinx.coroutines.flow.SharedFlow

/**
 * One load cycle of a banner placement: it loads a banner, holds it until shown and shows it.
 */
internal interface AdCycle {
    val bidInfo: AdParams?
    val isMediatorFinished: Boolean
    /**
     * Writable, so the cycle's banner can be set or cleared from outside.
     */
    var banner: BaseBannerAd?
    val isLoading: Boolean
    val mainFlow: SharedFlow<AdLoadStateData>
    val canBeShown: Boolean

    fun onPriceUpdated(price: Price?)
    fun hide()
    /**
     * Returns a Boolean for the caller to check.
     */
    fun load(placementId: String?): Boolean
    fun show(): Boolean
    fun interruptLoad(isEndingLoadCycle: Boolean, isFromBanner: Boolean)
    fun setRequest(request: AdRequest)
    fun setCycleName(cycleName: String)
}
