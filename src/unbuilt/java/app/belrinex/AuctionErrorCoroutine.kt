/*
 * Stores a failure of the auction's bid flow on the auction, then logs it according to its kind.
 */
package app.belrinex

import ads.Ad
import kotlinx.coroutines.TimeoutCancellationException

internal class AuctionErrorCoroutine(
    private val auction: BidAuction<Ad>
) {

    suspend operator fun invoke(error: Throwable) {
        auction.error = error

        val tag = auction.logTag
        val logger = auction.logger

        // Timeouts and the AuctionException from the priority check are logged at config level,
        // and any other error is logged as severe.
        when (error) {
            is TimeoutCancellationException -> {
                logger.config { "$tag timeout" }
            }
            is AuctionException -> {
                logger.config { "$tag is interrupted: max priority bid received" }
            }
            else -> {
                logger.severe(error) { "$tag Error" }
            }
        }
    }
}
