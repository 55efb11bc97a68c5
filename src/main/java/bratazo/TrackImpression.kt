/*
 * Follows the click path for impressions: it sends an ImpressionRequest with the tracker's current
 * campaign id, logs the outcome, and hands the raw result back.
 */
package bratazo

import app.lanvitec.api.ImpressionRequest
import com.lorrafen.analytics.event.AnalyticsEvent
import model.Campaign
import network.FetchResult
import placement.CampaignType

internal suspend fun trackImpression(tracker: LanviTecTracker, campaign: Campaign): FetchResult<*> {
    val result = tracker.api.send(ImpressionRequest(campaign.impressionUrl(), tracker.campaignId))
    // For example, a 204 response logs statusCode 204, and a result without a status code logs -1.
    val statusCode = result.run {
        ((this) as? FetchResult.StatusCoded)?.statusCode ?: -1
    }

    val errorCode = result.run {
        when (this) {
            is FetchResult.StatusCoded -> 0
            else -> -1
        }
    }

    // The event name and parameter set are the same as in the click report, so nothing in the
    // event marks it as an impression.
    val event = AnalyticsEvent.EventBuilder("ad_lanvitec_trackStatus", false, false).apply {
        param(campaign.id, "id")
        param(campaign.appName(), "app")
        param(tracker.dependencies.impressionCounter.count(campaign.id).toString(), "count")
        param(statusCode.toString(), "statusCode")
        param(errorCode.toString(), "errorCode")
        // rewarded is 1 only for CampaignType.REWARDED and 0 for every other type.
        param(if (campaign.type == CampaignType.REWARDED) 1 else 0, "rewarded")
        param(campaign.type.value, "type")
        param("lanvitec", "networkName")
    }.build()

    tracker.dependencies.analytics.send(event)
    return result
}
