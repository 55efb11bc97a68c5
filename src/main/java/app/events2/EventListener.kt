package app.events2

import app.ads.banner.BannerBaseBidParams
import app.banner.BannerContainer
import app.banner.BaseBannerAd as BidResult
import app.dalvavel.BidAdapter

/**
 * Listeners must be unregistered once done; deliver passes the banner's container in.
 */
internal interface EventListener : BidAdapter<BannerBaseBidParams, BidResult> {

    fun unregister()

    fun deliver(container: BannerContainer)
}
