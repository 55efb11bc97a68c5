package app.ads.banner

import app.banner.BannerContainer
import app.banner.BaseBannerAd as BidResult
import adproviders.AdNetworkProvider
import app.events2.EventListener
import app.dalvavel.BaseBidAdapter
import clock.Clock
import com.lorrafen.ads.AdType

/**
 * Base banner implementation.
 */
internal abstract class BaseBannerAdUnit<AdUnitT, ProviderT : AdNetworkProvider>(
    provider: ProviderT,
    calendar: Clock
) : BaseBidAdapter<BannerBaseBidParams, BidResult, AdUnitT, ProviderT>(
    AdType.BANNER, provider, calendar
), EventListener {

    /**
     * Holds only the most recent container; a later deliver replaces it, and it stays null until
     * the first deliver or after unregister.
     */
    var container: BannerContainer? = null

    override fun deliver(container: BannerContainer) {
        this.container = container
    }

    /**
     * Clears the reference so the unit no longer holds the delivered container once the bidder
     * unregisters.
     */
    override fun unregister() {
        container = null
    }
}
