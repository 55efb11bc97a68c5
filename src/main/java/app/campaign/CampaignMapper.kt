/*
 * Validates a playable campaign DTO and converts it into CampaignData for the given campaign type.
 * Each required field is checked with require, so the first invalid field throws
 * IllegalArgumentException and no data is built. Relative resource names are resolved against the
 * directory part of the campaign URL, and the campaign URL itself is added to the common cache
 * list.
 */
package app.campaign

import android.util.Patterns
import app.privatra.PlayableCampaignDto
import model.CampaignData
import placement.CampaignType

internal object CampaignMapper {

    fun toCampaign(dto: PlayableCampaignDto, campaignType: CampaignType): CampaignData {
        // Everything up to and including the last '/' of the campaign URL
        val cacheUrlPrefix: String? = dto.campaignUrl?.let { it.substring(0, it.lastIndexOf('/') + 1) }
        // If the URL contains no '/', lastIndexOf gives -1, the prefix is empty and this check
        // fails; for "a/b/t.html" the prefix is "a/b/".
        require(!cacheUrlPrefix.isNullOrEmpty() && Patterns.WEB_URL.matcher(cacheUrlPrefix).matches()) {
            "cacheUrlPrefix is not valid"
        }

        val id = dto.promoId
        require(!id.isNullOrEmpty()) { "id is not valid" }

        // A missing weight becomes 0 rather than failing validation.
        val weight = dto.weight ?: 0

        val appPackageName = dto.appPackageName
        require(!appPackageName.isNullOrEmpty()) { "appPackageName is not valid" }

        val clickUrl = dto.clickUrl
        require(!clickUrl.isNullOrEmpty() && Patterns.WEB_URL.matcher(clickUrl).matches()) {
            "clickUrl is not valid"
        }

        val impressionUrl = dto.impressionUrl
        require(!impressionUrl.isNullOrEmpty() && Patterns.WEB_URL.matcher(impressionUrl).matches()) {
            "impressionUrl is not valid"
        }

        val templateUrl = dto.campaignUrl
        require(!templateUrl.isNullOrEmpty() && Patterns.WEB_URL.matcher(templateUrl).matches()) {
            "campaignUrl is not valid"
        }

        // A missing resources object or a missing list yields an empty list, which passes the
        // all() check below.
        val commonUrls = dto.resources?.commonCacheUrls?.map { url -> "$cacheUrlPrefix$url" }.orEmpty()
        require(
            commonUrls.all { url ->
                !url.isNullOrEmpty() && Patterns.WEB_URL.matcher(url).matches()
            }
        ) {
            "commonCacheUrl is not valid: $commonUrls"
        }
        // The template URL goes last, after the resolved common URLs.
        val commonCacheUrls = commonUrls + templateUrl

        val portraitUrls = dto.resources?.portraitCacheUrls?.map { url -> "$cacheUrlPrefix$url" }.orEmpty()
        require(
            portraitUrls.all { url ->
                !url.isNullOrEmpty() && Patterns.WEB_URL.matcher(url).matches()
            }
        ) {
            "portraitCacheUrls is not valid: $portraitUrls"
        }

        val landscapeCacheUrls = dto.resources?.landscapeCacheUrls?.map { url -> "$cacheUrlPrefix$url" }.orEmpty()
        require(
            landscapeCacheUrls.all { url ->
                !url.isNullOrEmpty() && Patterns.WEB_URL.matcher(url).matches()
            }
        ) {
            "landscapeCacheUrls is not valid: $landscapeCacheUrls"
        }

        // Only number, string and boolean values survive; null values and nested objects are
        // dropped, and a missing map gives an empty one.
        val params = dto.templateParams?.filterValues { value ->
            when (value) {
                is Number -> true
                is String -> true
                is Boolean -> true
                else -> false
            }
        } ?: emptyMap()

        return CampaignData(
            id = id,
            weight = weight,
            appPackageName = appPackageName,
            clickUrl = clickUrl,
            impressionUrl = impressionUrl,
            campaignType = campaignType,
            templateUrl = templateUrl,
            params = params,
            commonCacheUrls = commonCacheUrls,
            landscapeCacheUrls = landscapeCacheUrls,
            portraitCacheUrls = portraitUrls
        )
    }
}
