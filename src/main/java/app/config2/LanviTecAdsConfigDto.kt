/*
 * Maps enabled and main_pass_enable to Ints, each null when absent.
 */
package app.config2

import com.google.gson.annotations.SerializedName

public data class LanviTecAdsConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
    @SerializedName("main_pass_enable") val mainPassEnabled: Int? = null
)
