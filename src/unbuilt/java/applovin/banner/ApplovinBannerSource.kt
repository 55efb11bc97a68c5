package applovin.banner

import jb.RevenueTracker
import m4.BidType
import ub.BaseAdSource
import xb.BannerSettings

class ApplovinBannerSource(
    revenueTracker: RevenueTracker,
    bidType: BidType
) : BaseAdSource(revenueTracker, bidType) {
    /**
     * Picks pre-bid or post-bid banner settings from the current config each time it is called, so
     * config changes take effect on the next request.
     */
    override fun getSettings(): BannerSettings {
        val config = provider.get().bannerConfig
        return when (bidType) {
            BidType.PRE_BID -> config.preBid()
            BidType.POST_BID -> config.dalvaVel()
        }
    }
}
