package bratazo

import app.lanvitec.api.ImpressionRequest
import app.lanvitec.campaign.Campaign
import app.lanvitec.campaign.CampaignType
import com.lorrafen.analytics.event.AnalyticsEvent
import network.FetchResult

internal suspend fun trackImpression(tracker: LanviTecTracker, campaign: Campaign): FetchResult {
    // The campaign id may still be null if it has not loaded yet.
    val result = tracker.api.send(ImpressionRequest(campaign.impressionUrl(), tracker.campaignId))
    // Results without a status code report -1.
    val statusCode = result.run {
        ((this) as? FetchResult.StatusCoded)?.statusCode ?: -1
    }

    // errorCode is 0 for any status-coded result and -1 otherwise.
    val errorCode = result.run {
        when (this) {
            is FetchResult.StatusCoded -> 0
            else -> -1
        }
    }

    // Uses the same event name as click tracking.
    val event = AnalyticsEvent.Builder("ad_lanvitec_trackStatus", false, false, 0x08).apply {
        put(campaign.id, "id")
        put(campaign.appName(), "app")
        put(tracker.dependencies.impressionCounter.count(campaign.id).toString(), "count")
        put(statusCode.toString(), "statusCode")
        put(errorCode.toString(), "errorCode")
        put(if (campaign.type == CampaignType.REWARDED) 1 else 0, "rewarded")
        put(campaign.type.value, "type")
        put("lanvitec", "networkName")
    }.build()

    tracker.dependencies.analytics.send(event)
    // The event is sent for both successful and failed requests.
    return result
}
