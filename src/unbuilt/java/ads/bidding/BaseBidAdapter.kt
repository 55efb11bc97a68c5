/*
 * Adapts a bid source to the AdNetworkBase contract with String values. The network identity
 * follows bidType, which subclasses supply. The enabled state and the sorted price map are read
 * from the abstract settings, and readiness is read from the initializer. The getters are final,
 * so subclasses only provide settings and bidType.
 */
package ads.bidding

import admanager.BidInitializer
import admanagerconfig.AdSettings
import bid.BidType
import com.lorrafen.ads.AdNetwork
import network.AdNetworkBase
import pricing.ErrorInfo
import java.util.SortedMap

internal abstract class BaseBidAdapter(val initializer: BidInitializer) :
    AdNetworkBase<String>() {

    abstract override val settings: AdSettings

    final override val adNetwork: AdNetwork
        get() = when (bidType) {
            BidType.PRE_BID -> AdNetwork.GoogleAdManagerPreBid
            BidType.POST_BID -> AdNetwork.GoogleAdManagerDalvaVel
        }

    final override val isEnabled: Boolean
        get() = settings.isEnabled

    final override val isInitialized: Boolean
        get() = initializer.isInitialized

    final override val prices: SortedMap<ErrorInfo, String>
        get() = settings.prices
}
