/*
 * Declares what bid requests and placements carry, how a format's adapters are handed out, and the
 * logger used by the post-bid auctions.
 */
package app.dalvavel

import app.impression.ImpressionTracker

/**
 * What one bid request asks of the adapters: the lowest price it takes.
 */
interface BidParams {
    val minPrice: Double
}

/**
 * Where the requested ad goes: the placement's name and the tracker of its impression.
 */
interface AdPlacementParams {
    val placement: String
    val bannerInfo: ImpressionTracker
}

/**
 * Hands out the adapters of one ad format, the same set on every call.
 */
internal interface AdapterProvider<T> {
    fun getAdapters(): Set<T>
}

/**
 * The logs of the post-bid auctions.
 */
internal object DalvaVelLogs {
    val logger = log.LogSettings("DalvaVel", "com.lorrafen.ads.dalvavel")
}
