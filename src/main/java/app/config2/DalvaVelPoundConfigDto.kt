/*
 * Gson maps the steps, networks, mode and stop_fill keys onto nullable properties that default to
 * null.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class DalvaVelPoundConfigDto(
    @SerializedName("steps")
    val steps: List<Double>? = null,
    @SerializedName("networks")
    val networks: Set<String>? = null,
    @SerializedName("mode")
    val mode: Int? = null,
    @SerializedName("stop_fill")
    val stopOnFill: Int? = null
)
