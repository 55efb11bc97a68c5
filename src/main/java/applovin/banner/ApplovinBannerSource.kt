/*
 * Supplies MAX banner settings for one bid type: PRE_BID reads the preDorneNor section and
 * POST_BID reads the dalvaVelConfig section of the current config. The same bidType picks the
 * AdNetwork passed to the base class.
 */
package applovin.banner

import adproviders.BannerSettings
import adproviders.BaseAdSource
import adproviders.ConfigProvider
import adproviders.bannerSettings
import app.dalvavel.BidType
import com.lorrafen.ads.AdNetwork

class ApplovinBannerSource(
    provider: ConfigProvider,
    bidType: BidType
) : BaseAdSource(provider, bidType, if (bidType == BidType.PRE_BID) AdNetwork.ApplovinPreBid else AdNetwork.ApplovinDalvaVel) {
    override fun getSettings(): BannerSettings {
        val config = provider.get().networksConfig?.maxConfig
        return when (bidType) {
            BidType.PRE_BID -> config?.preDorneNor.bannerSettings()
            BidType.POST_BID -> config?.dalvaVelConfig.bannerSettings()
        }
    }
}
