/*
 * Base for an ad network adapter whose network, enabled flag, initialized state and bids are all
 * derived rather than stored. The network comes from the inherited bidType, the enabled flag and
 * bids come from adapterInfo, and the initialized state comes from the initializer; subclasses
 * supply only adapterInfo.
 */
package app.adnetwork2

import adapterinfo.AdapterInfo
import adnetwork.AdNetworkBase
import bidding.BidType
import com.lorrafen.ads.AdNetwork
import errorinfo.ErrorInfo
import networkinit.NetworkInitializer
import java.util.SortedMap

abstract class AdapterBase(
    val initializer: NetworkInitializer
) : AdNetworkBase<String>() {

    final override val adNetwork: AdNetwork
        get() = when (bidType) {
            BidType.PRE_BID -> AdNetwork.OguryPreBid
            BidType.POST_BID -> AdNetwork.OguryDalvaVel
        }

    final override val isEnabled: Boolean
        get() = adapterInfo.isEnabled()

    final override val isInitialized: Boolean
        get() = initializer.isInitialized()

    abstract override val adapterInfo: AdapterInfo

    /**
     * The getter reads adapterInfo on each access, so nothing is cached here.
     */
    final override val bids: SortedMap<ErrorInfo, String>
        get() = adapterInfo.bidsMap
}
