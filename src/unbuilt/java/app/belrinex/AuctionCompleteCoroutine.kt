/*
 * Runs when the auction's bid flow completes and, unless the auction was interrupted, finishes it
 * and logs the outcome.
 */
package app.belrinex

import ads.Ad

internal class AuctionCompleteCoroutine(
    private val auction: BidAuction<Ad>
) {

    suspend operator fun invoke() {
        if (!auction.isInterrupted.get()) {
            val handled = auction.finishAuction(false)
            auction.logger.config { "${auction.logTag} complete: $handled" }
        }
    }
}
