/*
 * Links a bid loader with its attempt bookkeeping. The callback clears every attempt that the
 * loader's listener recorded. The factory builds a cache for the loader's bid type that reports to
 * that same listener.
 */
package app.belrinex

import app.dalvavel.BidParams
import com.lorrafen.ads.Ad

/**
 * A time span in milliseconds.
 */
internal typealias Millis = Long

/**
 * Called when a higher price has emptied the loader's cache: the attempts recorded for the
 * dropped bids go with them.
 */
internal class BidStateCallback(private val loader: BidAdapterLoader<*, *>) {
    fun invoke() = loader.attemptListener.clearAllAttempts()
}

/**
 * The tracker that keeps a loader's adapter flows for reuse.
 */
internal fun <AdT : Ad, ParamsT : BidParams> createBidAdapterTracker(
    loader: BidAdapterLoader<AdT, ParamsT>
): BidAdapterTracker<AdT, ParamsT> = BidLoaderCache(loader.bidType, loader.attemptListener)
