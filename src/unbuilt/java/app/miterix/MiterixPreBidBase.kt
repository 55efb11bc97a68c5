/*
 * Pre-bid Miterix network whose ad units come from the source's price map, sorted by ErrorInfo
 * keys; it takes SDK readiness from the wrapper.
 */
package app.miterix

import adnetwork.AdNetworkBase
import bidtype.BidType
import com.lorrafen.ads.AdNetwork
import fyber.MiterixWrapper
import inneractiveconfig.MiterixSource
import java.util.SortedMap
import pricing.ErrorInfo

/**
 * Miterix pre-bid network.
 */
abstract class MiterixPreBidBase(
    private val wrapper: MiterixWrapper
) : AdNetworkBase<String>() {

    override val adNetwork: AdNetwork
        get() = when (bidType) {
            BidType.PRE_BID -> AdNetwork.MiterixPreBid
            BidType.POST_BID -> AdNetwork.MiterixDalvaVel
        }

    override fun isEnabled(): Boolean {
        // Disabled when the source is dynamic, which leaves dynamic configs to the post-bid
        // network.
        return source.isEnabled && !source.isDynamic
    }

    override fun isSdkInitialized(): Boolean {
        return wrapper.isInitialized
    }

    override fun getPriceMap(): SortedMap<ErrorInfo, String> {
        return source.prices
    }

    abstract override val source: MiterixSource
}
