/*
 * The top-level Gson model, with one placement config each for main, rewarded and interstitial,
 * plus two cache-error thresholds. Any missing key leaves null.
 */
package app.privatra

import com.google.gson.annotations.SerializedName

internal data class LanviTecConfigDto(
    @SerializedName("main")
    val mainConfig: PlacementConfigDto? = null,
    @SerializedName("rewarded")
    val rewardedConfig: PlacementConfigDto? = null,
    @SerializedName("interstitial")
    val interstitialConfig: PlacementConfigDto? = null,
    @SerializedName("cache_error_analytics_threshold")
    val cacheErrorAnalyticsThreshold: Int? = null,
    @SerializedName("cache_error_skip_threshold")
    val cacheErrorSkipThreshold: Int? = null,
)
