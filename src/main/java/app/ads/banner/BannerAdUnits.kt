package app.ads.banner

import applovin.banner.ApplovinBannerLoader
import applovin.banner.ApplovinBannerSource
import app.events2.EventListener
import app.dalvavel.AdapterProvider
import clock.Clock

/**
 * Provides all banner ad adapters.
 */
internal class BannerAdUnits(
    applovinBannerSource: ApplovinBannerSource,
    clock: Clock
) : AdapterProvider<EventListener> {

    /**
     * Built once per instance, so getAdapters always returns the same set, and deliver and
     * unregister from BannerBidder reach these same objects. setOf keeps insertion order, so
     * iteration follows this listing.
     */
    private val adUnits: Set<EventListener> = setOf(
        ApplovinBannerLoader(applovinBannerSource, clock),
    )

    override fun getAdapters(): Set<EventListener> = adUnits
}
