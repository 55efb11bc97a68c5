/*
 * Models one bid request outcome as a sealed hierarchy: Completed, Success carrying the loaded ad
 * and its prices, or Fail with an optional price and error text. Every case supplies a bid type
 * and a priority, and a shared logger is chosen by bid type.
 */
package app.dalvavel

import ad.Ad
import bidding.BidType
import bidding.Loggers
import com.lorrafen.ads.AdNetwork
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import price.ErrorInfo

internal sealed class BaseBidRequestResult<out AdT : Ad> : AttemptOwner {

    abstract val priority: Int
    /**
     * Lazy, so bidType, which subclasses set as constructor properties, is initialized before the
     * logger reads it.
     */
    protected val logger by lazy { Loggers.forBidType(bidType) }

    data class Completed(
        override val bidType: BidType,
        val adNetwork: AdNetwork,
        override val priority: Int,
        val adUnit: String = ""
    ) : BaseBidRequestResult<Ad>()

    data class Success<out AdT : Ad>(
        override val bidType: BidType,
        val adNetwork: AdNetwork,
        override val priority: Int,
        val adUnit: String,
        val dalvaVelFloor: ErrorInfo,
        val price: ErrorInfo,
        val ad: AdT
    ) : BaseBidRequestResult<AdT>() {

        /**
         * These mutable fields sit in the class body, so they are left out of equals, hashCode,
         * toString and copy.
         */
        var requestId: UUID? = null
        var retries = 0

        var reported = false


        fun reportLoss() {
            // Only logs, and only when the ad supports loss reporting.
            if (ad.supportsLossReporting()) {
                logger.i { "Reporting bid loss to $adNetwork" }
            }
        }

        suspend fun destroy() {
            // The ad is destroyed on the main dispatcher, and the caller suspends until that
            // finishes.
            withContext(Dispatchers.Main) {
                ad.destroy()
            }
        }
    }


    data class Fail(
        override val bidType: BidType,
        val adNetwork: AdNetwork,
        override val priority: Int,
        val adUnit: String,
        val price: ErrorInfo?,
        val error: String?
    ) : BaseBidRequestResult<Ad>()
}
