/*
 * Keeps the latest impression info of a banner in a volatile field. track builds that info from
 * the ad params and the MaxAd's creative id, and update replaces or clears it.
 */
package app.impression

import app.ads.model.AdParams
import com.applovin.mediation.MaxAd

/**
 * The impression of the banner that a load cycle holds: what its ad reported when it won, and the
 * creative that the network showed.
 */
class ImpressionTracker {

    @Volatile
    var info: ImpressionInfo? = null
        /**
         * Only update and track change it, and it stays null until the first of them runs.
         */
        private set

    fun update(info: ImpressionInfo?) {
        this.info = info
    }

    fun track(ad: MaxAd, impression: AdParams) = update(ImpressionInfo(impression, ad.creativeId))

    override fun toString(): String = "ImpressionTracker($info)"
}

/**
 * One banner's impression: the ad's params and its creative.
 */
data class ImpressionInfo(val params: AdParams, val creativeId: String?)

/**
 * A part of the banner's state that starts over with each shown banner.
 */
fun interface Resettable {
    fun reset()
}
