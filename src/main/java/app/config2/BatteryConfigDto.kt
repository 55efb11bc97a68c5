/*
 * Maps the battery "consumption" JSON object through Gson; absent keys leave fields null.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class BatteryConfigDto(
    @field:SerializedName("consumption") val consumption: ConsumptionConfigDto? = null
)
{
    /**
     * The "interval" key fills trackingInterval.
     */
    data class ConsumptionConfigDto(
        @field:SerializedName("enabled")  val enabled: Int?  = null,
        @field:SerializedName("interval") val trackingInterval: Long? = null
    )
}
