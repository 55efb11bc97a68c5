/*
 * Routes Miterix bid requests to one of two delegates, a pre-bid source and a post-bid (dalvaVel)
 * source, which subclasses supply along with the shared MiterixSource config. The source's
 * isDynamic flag picks which delegate resolves the ad unit for a price. Each delegate is built
 * lazily, the first time it is chosen.
 */
package app.miterix

import adnetwork.BidSourceBase
import bidtype.BidType
import com.lorrafen.ads.AdNetwork
import fyber.MiterixBidWrapper
import inneractiveconfig.MiterixSource
import java.util.logging.Level
import pricing.ErrorInfo

abstract class MiterixBidSource(
    bidType: BidType,
    private val wrapper: MiterixBidWrapper
) : BidSourceBase<String>() {

    /** Pre-bid network instance. */
    private val preBid by lazy {
        getPreBidSource()
    }

    /** Post-bid network instance. */
    private val dalvaVel by lazy {
        getDalvaVelSource()
    }

    override val adNetwork: AdNetwork
        get() = when (bidType) {
            BidType.PRE_BID -> AdNetwork.MiterixPreBid
            BidType.POST_BID -> AdNetwork.MiterixDalvaVel
        }

    override fun isEnabled(): Boolean {
        return source.isEnabled
    }

    override fun isSdkInitialized(): Boolean {
        return wrapper.isInitialized
    }

    /**
     * Returns null when the chosen delegate finds no ad unit, and the log line then prints null in
     * place of a price and ad unit.
     */
    override fun resolveAdUnitId(price: Double): Pair<ErrorInfo, String>? {
        val isDynamic = source.isDynamic
        val result = if (isDynamic) dalvaVel.resolveAdUnitId(price) else preBid.resolveAdUnitId(price)
        if (logger.isEnabled) {
            logger.javaLogger.log(
                Level.CONFIG,
                "[MiterixBid][$adNetwork] resolveAdUnitId(price=$price): " +
                    "dynamicEnabled=$isDynamic, resolved=${result?.let { "price=${it.first.price} & adUnit=${it.second}" } ?: "null"}"
            )
        }
        return result
    }

    abstract fun getPreBidSource(): MiterixPreBidBase

    abstract fun getDalvaVelSource(): MiterixDalvaVelBase

    abstract override val source: MiterixSource
}
