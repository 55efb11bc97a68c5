/*
 * Maps the top-level configuration JSON to one object, with each key tied by SerializedName to its
 * own section DTO. Every section defaults to null, so a missing key leaves that section null.
 */
package app.config2

import com.lorrafen.config.dto.TriggersDto
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * extended_params stays a raw Gson JsonObject instead of a typed DTO, so its contents are read by
 * key.
 */
public data class ConfigDto(
    @SerializedName("core")
    val core: CoreDto? = null,
    @SerializedName("ads")
    val ads: AdsConfigDto? = null,
    @SerializedName("ab_groups")
    val abGroups: List<AbTestDto>? = null,
    @SerializedName("analytics")
    val analytics: AnalyticsConfigDto? = null,
    @SerializedName("stability")
    val stability: StabilityDto? = null,
    @SerializedName("app_update")
    val appUpdate: AppUpdateConfigDto? = null,
    @SerializedName("battery")
    val battery: BatteryConfigDto? = null,
    @SerializedName("rate")
    val rate: RateConfigDto? = null,
    @SerializedName("extended_params")
    val extendedParams: JsonObject? = null,
    @SerializedName("triggers")
    val triggers: TriggersDto? = null
)
