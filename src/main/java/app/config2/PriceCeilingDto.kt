/*
 * Holds a Gson-mapped enabled flag and a map from string keys to Double ceilings, empty by
 * default.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class PriceCeilingDto(
    @SerializedName("enabled")
    val isEnabled: Int? = null,
    @SerializedName("price_ceiling")
    val priceCeiling: Map<String, Double> = emptyMap()
)
