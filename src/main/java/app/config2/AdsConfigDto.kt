/*
 * Root Gson model of the ads JSON config: it nests one DTO per section, each under its own JSON
 * key, and any missing section parses as null. The badge section stays a raw JsonObject, so Gson
 * applies no schema to it and leaves its fields for the badge to read.
 */
package app.config2

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Gson matches the SerializedName values, not the property names, so renaming a property keeps
 * parsing intact, but changing a key changes what is read.
 */
data class AdsConfigDto(
    @SerializedName("enabled")
    internal val isEnabled: Int? = null,

    @SerializedName(value = "banner")
    internal val bannerConfig: BannerConfigDto? = null,

    @SerializedName(value = "interstitial")
    internal val interstitialConfig: InterstitialConfigDto? = null,

    @SerializedName(value = "rewarded")
    internal val rewardedConfig: RewardedConfigDto? = null,

    @SerializedName(value = "networks")
    internal val networksConfig: NetworksConfigDto? = null,

    @SerializedName(value = "cross_promo")
    internal val lanviTecAdsConfig: LanviTecAdsConfigDto? = null,

    @SerializedName(value = "analytics_events")
    internal val analyticsConfig: AdsAnalyticsConfigDto? = null,

    @SerializedName(value = "testing")
    internal val testingConfig: TestingConfigDto? = null,

    @SerializedName(value = "safety")
    internal val safetyConfig: SafetyConfigDto? = null,

    @SerializedName(value = "ad_attribution")
    internal val adAttribution: AdAttributionConfigDto? = null,

    /**
     * The ads badge's settings (badge.config.AdsBadgeConfig), as the badge reads them.
     */
    @SerializedName(value = "badge")
    internal val badgeConfig: JsonObject? = null
)
