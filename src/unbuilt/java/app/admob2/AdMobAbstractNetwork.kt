package app.admob2

import admobconfig.AdMobConfig
import adunit.ErrorInfo
import app.admob.AdMobWrapperImpl
import bidding.BidType
import com.lorrafen.ads.AdNetwork
import mediation.BidNetworkBase

internal abstract class AdMobAbstractNetwork(
    bidType: BidType,
    private val wrapper: AdMobWrapperImpl
) : BidNetworkBase<String>() {

    abstract fun getStandardNetwork(): AdMobBaseNetwork
    abstract fun getBidNetwork(): AdMobDalvaVelNetwork
    abstract override fun getNetworkConfig(): AdMobConfig

    final override val adNetwork: AdNetwork
        get() = when (getBidType()) {
            BidType.PRE_BID -> AdNetwork.AdMobPreBid
            BidType.POST_BID -> AdNetwork.AdMobDalvaVel
        }

    final override fun isEnabled(): Boolean = getNetworkConfig().isEnabled()

    final override val isInitialized: Boolean
        get() = wrapper.isInitialized()

    /**
     * Network used when the config has several ad units, created on first use.
     */
    private val standardNetwork = lazy {
        getStandardNetwork()
    }

    /**
     * Network used when the config has a single ad unit, created on first use.
     */
    private val bidNetwork = lazy {
        getBidNetwork()
    }

    /**
     * Re-reads the config on every call, so switching between single and multiple ad units takes
     * effect on the next selection; both delegates may end up created.
     */
    final override fun selectAdUnit(price: Double): Pair<ErrorInfo, String>? {
        return if (getNetworkConfig().isSingleAdUnit()) {
            bidNetwork.value.selectAdUnit(price)
        } else {
            standardNetwork.value.selectAdUnit(price)
        }
    }
}
