/*
 * AuctionInfo gathers one auction's records in bids while it runs; AuctionBidAttemptData carries
 * the same fields with the finished list.
 */
package auctiondata

import app.dalvavel.BidType
import com.lorrafen.ads.AdType
import impression.ImpressionId

/**
 * One finished auction for its attempt event: its bid type, format, impression, time limit and
 * the record of each adapter's attempt.
 */
class AuctionBidAttemptData(
    val bidType: BidType,
    val adType: AdType,
    val impressionId: ImpressionId,
    val tmax: Long,
    val bidAttempts: List<AttemptRecords>,
) {
    /**
     * The auction under way, whose records gather in [bids].
     */
    class AuctionInfo(val bidType: BidType, val adType: AdType, val impressionId: ImpressionId, val tmax: Long) {
        /**
         * A plain mutable list with no locking, so records must be added from one thread at a
         * time.
         */
        val bids = mutableListOf<AttemptRecords>()
    }
}
