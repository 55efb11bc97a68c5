/*
 * Gson model of the ad_attribution JSON object; every property is nullable and stays null when its
 * key is absent.
 */
package app.config2

import com.google.gson.annotations.SerializedName

/**
 * byExclusions is a Set, so Gson drops repeated JSON entries, while byNetworkList keeps order and
 * duplicates.
 */
data class AdAttributionConfigDto(
    @SerializedName("enabled")
    internal val isEnabled: Int? = null,

    @SerializedName("by")
    internal val byNetwork: String? = null,

    @SerializedName("by_l")
    internal val byNetworkList: List<String>? = null,

    @SerializedName("by_ca")
    internal val byCampaign: String? = null,

    @SerializedName("by_c")
    internal val byCostAmount: Double? = null,

    @SerializedName("tmax")
    internal val attributionTimeoutSeconds: Int? = null,

    @SerializedName ("by_excl")
    internal val byExclusions: Set<String>? = null,
)
