/*
 * Holds rewarded settings that Gson parses from JSON, with the mediator, dalvavel, prebid and
 * price_ceiling objects nested inside the top-level object. Each property is filled from the key
 * in its SerializedName annotation, which often differs from the property name.
 */
package app.config2

import com.google.gson.annotations.SerializedName

/**
 * The dalvavel and prebid keys share the FullScreenDalvaVelConfigDto type. retry_strategy parses
 * to a list of Long, and placements parses to a set, so duplicate names collapse to one entry.
 */
data class RewardedConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
    @SerializedName("placements") val placements: Set<String>? = null,
    @SerializedName("retry_strategy") val retryStrategy: List<Long>? = null,
    @SerializedName("show_without_connection") val shouldShowWithoutConnection: Int? = null,
    @SerializedName("wait_dalvavel") val shouldWaitDalvaVel: Int? = null,
    @SerializedName("wait_mediator") val waitMediator: Int? = null,

    @SerializedName("mediator") val mediatorConfig: MediatorConfigDto? = null,
    @SerializedName("dalvavel") val dalvaVelConfig: FullScreenDalvaVelConfigDto? = null,
    @SerializedName("prebid") val preDorneNor: FullScreenDalvaVelConfigDto? = null,

    @SerializedName("thread_count_limit") val threadCountLimit: Int? = null,

    @SerializedName("price_ceiling") val priceCeiling: PriceCeilingDto? = null,
    @SerializedName("1st_init_delay_s") val firstInitDelaySec: Int? = null,
) {
    /**
     * Read from the mediator key; tmax fills timeout as a Long.
     */
    data class MediatorConfigDto(
        @SerializedName("enabled") val isEnabled: Int? = null,
        @SerializedName("network") val network: String? = null,
        @SerializedName("tmax") val timeout: Long? = null,
        @SerializedName("custom_floor") val customFloorConfig: CustomFloorConfigDto? = null,
        @SerializedName("ad_destroy") val adDestroy: Int? = null,
        @SerializedName("mediator_step_percent") val mediatorStepPercent: Double? = null,
    )
}
