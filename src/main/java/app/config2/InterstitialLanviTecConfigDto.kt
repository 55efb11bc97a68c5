/*
 * Gson maps the cross-promo settings' keys, such as impression_n to impressionCount and session_n
 * to sessionCount, onto nullable Int and Set properties defaulting to null.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class InterstitialLanviTecConfigDto(
    @SerializedName("placements")
    val placements: Set<String>? = null,
    @SerializedName("impression_n")
    val impressionCount: Int? = null,
    @SerializedName("session_n")
    val sessionCount: Int? = null,
    @SerializedName("user_cap")
    val userCap: Int? = null,
    @SerializedName("impression_delay")
    val impressionDelay: Int? = null,
    @SerializedName("impression_every_n")
    val impressionEveryN: Int? = null,
    @SerializedName("pass_enable")
    val passEnabled: Int? = null
)
