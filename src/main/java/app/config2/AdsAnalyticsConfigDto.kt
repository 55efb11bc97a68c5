/*
 * Gson model of the analytics_events object: a nullable Int count and a nullable set of strings.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class AdsAnalyticsConfigDto(
    @SerializedName(value = "imp_value_count")
    internal val adsValueNImpressionCount: Int? = null,

    @SerializedName("init_stat")
    internal val initStatisticsNetworks: Set<String>? = null
)
