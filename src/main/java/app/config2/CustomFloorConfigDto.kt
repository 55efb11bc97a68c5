/*
 * Maps the custom floor JSON section to nullable fields, each null when its key is missing.
 */
package app.config2

import com.google.gson.annotations.SerializedName

/**
 * pb_mode is read into dalvaVelMode, and every field is a var, so parsed values can be changed
 * afterwards.
 */
public data class CustomFloorConfigDto(
    @SerializedName("enabled") var enabled: Int? = null,
    @SerializedName("floor_setup") var floorSetup: List<Double>? = null,
    @SerializedName("end_cycle") var endCycle: Int? = null,
    @SerializedName("cycle_mode") var cycleMode: Int? = null,
    @SerializedName("pb_mode") var dalvaVelMode: Int? = null,

    /**
     * Delay values in seconds.
     */
    @SerializedName("delay_time") var delayTimeSec: List<Long>? = null
)
