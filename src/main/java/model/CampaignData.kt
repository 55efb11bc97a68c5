package model

import placement.CampaignType

/**
 * What a playable campaign of the config gives: the promoted app, its click and impression URLs,
 * its template with the template's params, and the URLs of the resources that the template uses.
 */
data class CampaignData(
    val id: String,
    val weight: Int,
    val appPackageName: String,
    val clickUrl: String,
    val impressionUrl: String,
    val campaignType: CampaignType,
    val templateUrl: String,
    val params: Map<String, Any>,
    val commonCacheUrls: List<String>,
    val landscapeCacheUrls: List<String>,
    val portraitCacheUrls: List<String>,
)
