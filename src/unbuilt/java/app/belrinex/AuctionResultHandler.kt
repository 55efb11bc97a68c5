/*
 * Feeds each bid result into the auction, then updates the priority tracking. It throws to end the
 * auction once the top-priority bids are used up and the winner holds that priority.
 */
package app.belrinex

import ads.Ad
import log.PostBidLog
import app.dalvavel.AttemptResult

internal class AuctionResultHandler(
    private val auction: BidAuction<Ad>
) {

    suspend fun handle(requestResult: AttemptResult<Ad>) {
        auction.processBidResult(requestResult)

        val priority = auction.dalvaVelPriority ?: return
        val winnerPriority = auction.winnerCandidate?.priority
        val nextPriority = priority.nextPriority

        winnerPriority?.let {
            priority.currentPriority.set(it)
        }

        // With two top-priority bids expected, the second arrival brings the count to 0, and this
        // throws if the winner is at that priority.
        if (nextPriority != null && requestResult.priority == nextPriority) {
            val maxPriorityLeft = priority.maxPriorityLeft.decrementAndGet()
            PostBidLog.logger.fine { "[DalvaVelPriority] ${priority.name} max priority bids dec. Left: $maxPriorityLeft" }

            if (maxPriorityLeft <= 0 && winnerPriority == nextPriority)
                throw AuctionException("Auction is interrupted. Priority")
        }
    }
}
