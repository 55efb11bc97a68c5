/*
 * Sends a click request for a campaign, reports the outcome to analytics as a track-status event,
 * and returns the fetch result unchanged to the caller.
 */
package bratazo

import app.lanvitec.api.CampaignRequest
import com.lorrafen.analytics.event.AnalyticsEvent
import model.Campaign
import network.FetchResult
import placement.CampaignType

internal suspend fun trackClick(tracker: LanviTecTracker, campaign: Campaign): FetchResult<*> {
    val result = tracker.api.send(CampaignRequest(campaign.clickUrl(), tracker.campaignId))
    // Any result that is not StatusCoded is logged with statusCode -1.
    val statusCode = result.run {
        ((this) as? FetchResult.StatusCoded)?.statusCode ?: -1
    }

    // Any status code counts as success here, so a 500 response logs errorCode 0 and only results
    // without a status code log -1.
    val errorCode = result.run {
        when (this) {
            is FetchResult.StatusCoded -> 0
            else -> -1
        }
    }

    val event = AnalyticsEvent.EventBuilder("ad_lanvitec_trackStatus", false, false).apply {
        param(campaign.id, "id")
        param(campaign.appName(), "app")
        // The count is read after the request, from the impression counter keyed by campaign id.
        param(tracker.dependencies.impressionCounter.count(campaign.id).toString(), "count")
        param(statusCode.toString(), "statusCode")
        param(errorCode.toString(), "errorCode")
        param(if (campaign.type == CampaignType.REWARDED) 1 else 0, "rewarded")
        param(campaign.type.value, "type")
        param("lanvitec", "networkName")
    }.build()

    tracker.dependencies.analytics.send(event)
    return result
}
