package app.ads.banner

import app.banner.BannerContainer as AdEvent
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
     * Holds only the most recent event; a later deliver replaces it, and it stays null until the
     * first deliver or after unregister.
     */
    var listener: AdEvent? = null

    override fun deliver(event: AdEvent) {
        listener = event
    }

    /**
     * Clears the reference so the unit no longer holds the delivered event once the bidder
     * unregisters.
     */
    override fun unregister() {
        listener = null
    }
}
