/*
 * Runs post-bid auctions for one ad format. A subclass builds the flow of adapter attempts and
 * calls loadAuction. loadAuction creates a BidAuction with the current config's timeout and the
 * load cycle's direct-show flag, records it as the current auction and suspends in its start.
 * stopAuction and isFinished read that same recorded auction, possibly from other threads.
 * checkReuseState clears the shared attempt listener before an auction when reuse is off.
 */
package app.dalvavel

import app.attempt.AttemptListener
import app.belrinex.AuctionResult
import app.belrinex.BidAdapterLoader
import app.belrinex.BidAuction
import app.belrinex.DalvaVelPriorityState
import com.lorrafen.ads.Ad
import com.lorrafen.ads.AdType
import com.lorrafen.ads.AdUnit
import dornenor.DalvaVelPrecacheConfig
import impression.ImpressionId
import kotlinx.coroutines.flow.Flow
import loadcycle.LoadCycleProperties

/**
 * Runs a format's post-bid auctions over its adapters, one at a time: [loadAuction] conducts one,
 * [stopAuction] ends the current one early and gives its result.
 */
internal abstract class BaseBidManager<AdT : Ad, ParamsT : BidParams, AdapterT : BidAdapter<ParamsT, AdT>>(
    val adType: AdType,
    private val attemptListener: AttemptListener,
    val adapters: AdapterProvider<AdapterT>,
    initialConfig: DalvaVelPrecacheConfig,
    private val loadCycleProperties: LoadCycleProperties,
) : AttemptOwner {

    /**
     * The post-bid config in force: it follows the ads config, and each auction reads it as it starts.
     */
    @Volatile
    var config: DalvaVelPrecacheConfig = initialConfig

    private val tag = "[DalvaVel]"

    /**
     * Built on first access, so the adapter set is read once, at that moment; the loader shares
     * the tag and attempt listener with every auction.
     */
    val belriNex by lazy { BidAdapterLoader(bidType, tag, AdUnit(adType), adapters.getAdapters(), attemptListener) }

    /**
     * Replaced by each loadAuction and read by stopAuction and isFinished; only the latest auction
     * is kept, and volatile makes a new one visible to other threads.
     */
    @Volatile
    private var auction: BidAuction<AdT>? = null

    /**
     * Whether the last auction has its result.
     */
    val isFinished: Boolean
        get() = auction?.result != null

    /**
     * True only when post-bid is on in the config and at least one adapter is enabled, so an empty
     * adapter set gives false.
     */
    val isDalvaVelReady: Boolean
        get() = config.isEnabled && adapters.getAdapters().any { it.isEnabled }

    /**
     * Without reuse, no attempt of an earlier auction is carried into the next.
     */
    protected fun checkReuseState() {
        if (!config.isReuseEnabled) attemptListener.clearAllAttempts()
    }

    protected suspend fun loadAuction(
        impressionId: ImpressionId,
        priority: DalvaVelPriorityState,
        adaptersFlow: Flow<AttemptResult<AdT>>,
    ): AuctionResult<AdT> {
        val auction = BidAuction(
            bidType, tag, adType, adaptersFlow, impressionId, priority,
            config.auctionTimeoutMillis, loadCycleProperties.directShow, attemptListener
        )
        // Stored before start suspends, so that stopAuction can end this auction while it is still
        // running.
        this.auction = auction
        return auction.start()
    }

    /**
     * Ends the current auction ([timeToShow] when an ad is due on screen) and gives its result;
     * null when none ran.
     */
    fun stopAuction(timeToShow: Boolean, isFromBanner: Boolean): AuctionResult<AdT>? =
        auction?.finishAuction(timeToShow)
}
