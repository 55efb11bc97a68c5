/*
 * Maps a JSON object through Gson onto nullable properties, each bound to the key named in its
 * SerializedName annotation.
 */
package app.config2

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so a key missing from the JSON stays null; version is read
 * from the key ver.
 */
data class RateConfigDto(
    @SerializedName("enabled") val enabled: Int? = null,
    @SerializedName("start") val start: Int? = null,
    @SerializedName("interval") val interval: Int? = null,
    @SerializedName("limit") val limit: Int? = null,
    @SerializedName("ver") val version: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("ok") val ok: String? = null,
    @SerializedName("cancel") val cancel: String? = null,
)
