/*
 * Records the bidding results for one impression, identified by ad type, impression id and mode.
 */
package app.bidding2

import com.lorrafen.ads.AdType

import impression.ImpressionId

internal data class BiddingAttemptData(
    val adType: AdType,
    val impressionId: ImpressionId,
    val mode: Int,
    val bidding: MutableList<Any> = ArrayList()
) {
    fun addBidding(result: BiddingRequestResultData) {
        bidding.add(result)
    }

    override fun toString(): String =
        "BiddingAttemptDataImpl(adType=$adType, impressionId=$impressionId, mode=$mode, bidding=$bidding)"
}
