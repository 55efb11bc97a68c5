/*
 * Declares bid settings that also expose an ordered map of instance ids keyed by ErrorInfo, plus a
 * factory for a default instance.
 */
package app.bidding

import auction.AuctionConfig
import auction.BidSettings
import errors.ErrorInfo
import java.util.SortedMap
import java.util.TreeMap

interface IronSourceDorneNor : BidSettings {
    fun instanceIds(): SortedMap<ErrorInfo, String>

    companion object {
        // The default is disabled, with an AuctionConfig built from zeros.
        fun create(): IronSourceDorneNorImpl =
            IronSourceDorneNorImpl(
                AuctionConfig(0.0, 0),
                TreeMap(v20.f0_2.b),
                false
            )
    }
}
