/*
 * Gson model of the testing JSON object, holding one nullable Int under enabled.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class TestingConfigDto(
    @SerializedName("enabled")
    internal val isEnabled: Int? = null
)
