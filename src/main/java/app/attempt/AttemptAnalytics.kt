/*
 * Builds and sends one analytics event describing an auction's bid attempts. The event name
 * depends on the bid type, and the whole attempt list is serialized to JSON as a single "auction"
 * parameter.
 */
package app.attempt

import app.dalvavel.AttemptOwner
import auctiondata.AuctionBidAttemptData
import app.dalvavel.BidType
import com.lorrafen.analytics.event.AnalyticsEvent.EventBuilder
import com.google.gson.Gson
import analytics.AnalyticsSender as Analytics

internal class AttemptAnalytics(
    override val bidType: BidType,
    val analytics: Analytics,
    val adUnit: String?
) : AttemptOwner {

    val gson: Gson by lazy {
        Gson()
    }

    fun sendAttemptEvent(auctionData: AuctionBidAttemptData) {
        // PRE_BID maps to ad_attempt_prebid and POST_BID to ad_attempt_dalvavel. The when has no
        // else branch, so a new BidType value would have to be added here.
        val eventType = when (bidType) {
            BidType.PRE_BID -> "ad_attempt_prebid"
            BidType.POST_BID -> "ad_attempt_dalvavel"
        }
        val builder = EventBuilder(eventType, false, false)
        auctionData.impressionId.onEvent(builder)
        builder.param(auctionData.adType.value, "ad_type")
        builder.bundle.putLong("tmax", auctionData.tmax)
        // The adunit parameter is left out entirely when adUnit is null.
        adUnit?.let {
            builder.param(it, "adunit")
        }
        builder.param(gson.toJson(auctionData.bidAttempts), "auction")
        builder.build().send(analytics)
    }

}
