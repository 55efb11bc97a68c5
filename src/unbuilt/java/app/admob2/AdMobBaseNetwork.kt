/*
 * Base for AdMob networks serving configs with several ad units. Subclasses provide the
 * AdMobConfig and bid type, this class derives the AdNetwork value from the bid type, and
 * readiness comes from the wrapper.
 */
package app.admob2

import admobconfig.AdMobConfig
import adunit.ErrorInfo
import app.admob.AdWrapper
import bidding.BidType
import com.lorrafen.ads.AdNetwork
import mediation.AdNetworkBase
import java.util.SortedMap

internal abstract class AdMobBaseNetwork(
    private val adMobWrapper: AdWrapper
) : AdNetworkBase<String>() {

    abstract override fun getNetworkConfig(): AdMobConfig

    override val adNetwork: AdNetwork
        get() = when (getBidType()) {
            BidType.PRE_BID -> AdNetwork.AdMobPreBid
            BidType.POST_BID -> AdNetwork.AdMobDalvaVel
        }

    /**
     * Enabled only for multi-unit configs; single-unit configs are served by AdMobDalvaVelNetwork
     * instead.
     */
    final override fun isEnabled(): Boolean =
        getNetworkConfig().isEnabled() && !getNetworkConfig().isSingleAdUnit()

    final override val isInitialized: Boolean
        get() = adMobWrapper.isInitialized()

    /**
     * Reads the ad unit map from a fresh getNetworkConfig call on each invocation.
     */
    final override fun getAdUnitIds(): SortedMap<ErrorInfo, String> {
        return getNetworkConfig().adUnitIds
    }

}
