/*
 * Post-bid Miterix network that serves a fixed ad unit id from the subclass's MiterixSource and
 * takes readiness from the wrapper.
 */
package app.miterix

import adnetwork.PostBidBase
import bidtype.BidType
import com.lorrafen.ads.AdNetwork
import fyber.MiterixWrapper
import inneractiveconfig.MiterixSource

/**
 * Miterix post-bid network.
 */
abstract class MiterixDalvaVelBase(
    private val wrapper: MiterixWrapper
) : PostBidBase<String>() {

    override val adNetwork: AdNetwork
        get() = when (bidType) {
            BidType.PRE_BID -> AdNetwork.MiterixPreBid
            BidType.POST_BID -> AdNetwork.MiterixDalvaVel
        }

    override fun isEnabled(): Boolean {
        // Requires isDynamic, the inverse of the pre-bid check, so the two networks never both
        // report enabled.
        return source.isEnabled && source.isDynamic
    }

    override fun isSdkInitialized(): Boolean {
        return wrapper.isInitialized
    }

    override fun getAdUnitId(): String {
        return source.adUnitId
    }

    abstract override val source: MiterixSource
}
