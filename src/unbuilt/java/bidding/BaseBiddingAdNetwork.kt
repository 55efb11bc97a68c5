/*
 * Base for a bidding network: the reported AdNetwork follows bidType, and enabled state and floor
 * prices come from the adNetworkSettings that a subclass supplies. Initialization state is read
 * from the shared sdk.
 */
package bidding

import com.lorrafen.ads.AdNetwork
import g3.ErrorInfo
import m4.BidType
import od.AdNetworkBase
import t9.BiddingSdk
import y9.AdNetworkSettings
import java.util.SortedMap

abstract class BaseBiddingAdNetwork(
    val sdk: BiddingSdk
) : AdNetworkBase<Long>() {

    final override val adNetwork: AdNetwork
        get() = when (bidType) {
            BidType.PRE_BID -> AdNetwork.InMobiPreBid
            BidType.POST_BID -> AdNetwork.InMobiDalvaVel
        }

    abstract override val adNetworkSettings: AdNetworkSettings

    final override val isEnabled: Boolean
        get() = adNetworkSettings.isEnabled

    final override val isInitialized: Boolean
        get() = sdk.isInitialized

    final override val floorPrices: SortedMap<ErrorInfo, Long>
        get() = adNetworkSettings.floorPrices
}
