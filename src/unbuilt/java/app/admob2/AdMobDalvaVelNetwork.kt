/*
 * Post-bid AdMob network for single-ad-unit configs. It reads its one adUnitId from the config on
 * each access and reports enabled only when the config is both enabled and single-unit, which is
 * the complement of AdMobBaseNetwork's multi-unit check.
 */
package app.admob2

import admobconfig.AdMobConfig
import app.admob.AdWrapper
import bidding.BidType
import com.lorrafen.ads.AdNetwork
import mediation.PostBidNetworkBase

internal abstract class AdMobDalvaVelNetwork(
    private val adMobWrapper: AdWrapper
) : PostBidNetworkBase<String>() {

    abstract override fun getNetworkConfig(): AdMobConfig

    final override val adUnitId: String
        get() = getNetworkConfig().adUnitId

    final override val adNetwork: AdNetwork
        get() = when (getBidType()) {
            BidType.PRE_BID -> AdNetwork.AdMobPreBid
            BidType.POST_BID -> AdNetwork.AdMobDalvaVel
        }

    final override fun isEnabled(): Boolean =
        getNetworkConfig().isEnabled() && getNetworkConfig().isSingleAdUnit()

    final override val isInitialized: Boolean
        get() = adMobWrapper.isInitialized()
}
