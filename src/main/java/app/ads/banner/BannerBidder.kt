/*
 * Runs post-bid banner auctions over the adapters that BannerAdUnits provides. It also fans
 * container delivery and unregistration out to those same adapter objects. A load checks reuse
 * state first, then builds a priority from the adapter set and hands it both to the adapter flow
 * and to loadAuction, whose result is returned.
 */
package app.ads.banner

import adprice.Price
import app.banner.BannerContainer
import app.banner.BaseBannerAd as BidResult
import app.attempt.AttemptListener
import app.events2.EventListener
import app.dalvavel.BaseBidManager
import app.dalvavel.BidType
import com.lorrafen.ads.AdType
import loadcycle.LoadCycleProperties
import app.belrinex.DalvaVelPriority
import app.belrinex.AuctionResult
import dornenor.DalvaVelPrecacheConfig

/**
 * Base banner ad bidder.
 */
internal class BannerBidder(
    attemptListener: AttemptListener,
    bannerAdUnits: BannerAdUnits,
    initialConfig: DalvaVelPrecacheConfig,
    loadCycleProperties: LoadCycleProperties
) : BaseBidManager<BidResult, BannerBaseBidParams, EventListener>(
    AdType.BANNER,
    attemptListener,
    bannerAdUnits,
    initialConfig,
    loadCycleProperties
) {

    override val bidType: BidType = BidType.POST_BID

    suspend fun loadBanner(
        priceFloor: Price?,
        isMainAttempt: Boolean,
        params: BannerBaseBidParams
    ): AuctionResult<BidResult> = run {
        // Runs before the adapter set is read, so the reuse check happens ahead of any auction
        // work.
        checkReuseState()

        val adapters = adapters.getAdapters()
        // This one priority instance goes to both loadAuction and createAdapterFlow, so the
        // auction and its adapter flow work over the same ranking of adapters.
        val priority = DalvaVelPriority<EventListener, BidResult>(adType, adapters)

        // The flow receives the caller's price floor, which may be null, and the main-attempt
        // flag, along with the config's auction timeout and reuse flag for this run.
        loadAuction(
            params.impressionId,
            priority,
            belriNex.createAdapterFlow(
                config,
                params.impressionId,
                priority,
                priceFloor,
                isMainAttempt,
                params,
                config.auctionTimeoutMillis,
                config.isReuseEnabled
            )
        )
    }

    /**
     * Pushes the same container to every adapter; each one keeps only the latest container it was
     * given.
     */
    fun setContainer(container: BannerContainer) {
        adapters.getAdapters().forEach { it.deliver(container) }
    }

    /**
     * Adapters built on BaseBannerAdUnit drop their stored container when unregister is called.
     */
    fun unregister() {
        adapters.getAdapters().forEach { it.unregister() }
    }
}
