/*
 * Holds an auction's type and ad unit, and a config that can be replaced while the controller
 * lives. isEnabled() reads whichever config is current, and isLoading() is true only while a
 * load() call runs. AuctionFactory makes a new controller on each call.
 */
package bidding

import android.app.Activity
import app.belrinex.AuctionResult
import com.lorrafen.ads.Ad
import cycle.AdUnitInfo
import dornenor.DalvaVelConfig
import impression.ImpressionId
import adprice.Price

/**
 * A load cycle's pre-bid or post-bid auction among its format's bid adapters, within the config's
 * time and above its floor. No bid adapter is in this build (the networks that bid, such as Amazon
 * or BidMachine, have SDKs that no registry serves), so an enabled auction ends without a bid.
 */
class AuctionController<A : Ad>(
    val type: AuctionType,
    config: DalvaVelConfig,
    val adUnitInfo: AdUnitInfo,
    val adUnitParam: String?,
) {

    /**
     * Volatile, so a config set by updateConfig on one thread is seen by isEnabled on another.
     */
    @Volatile
    var config: DalvaVelConfig = config
        private set

    /**
     * Written by load() and read by isLoading() from any thread.
     */
    @Volatile
    private var loading = false

    fun isEnabled(): Boolean = config.isEnabled

    fun isLoading(): Boolean = loading

    fun updateConfig(config: DalvaVelConfig) {
        this.config = config
    }

    /**
     * Runs the auction for [impressionId] above [floor]; [noMediatorProviders] tells a post-bid
     * auction that the mediator filled (and [floor] is its price).
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun load(activity: Activity?, impressionId: ImpressionId, floor: Price?, noMediatorProviders: Boolean): AuctionResult<A> {
        loading = true
        // The finally clears the flag even when the call throws or its coroutine is cancelled.
        try {
            return AuctionResult.Failure("NO_FILL")
        } finally {
            loading = false
        }
    }

    /**
     * Ends a running auction early with its best bid so far; null when none runs or none bid.
     */
    @Suppress("UNUSED_PARAMETER")
    fun stop(interrupt: Boolean, onShow: Boolean): AuctionResult<A>? = null
}

/**
 * Makes the auctions of a format's load cycles.
 */
class AuctionFactory<A : Ad> {
    fun create(type: AuctionType, config: DalvaVelConfig, adUnitInfo: AdUnitInfo, adUnitParam: String?): AuctionController<A> =
        AuctionController(type, config, adUnitInfo, adUnitParam)
}
