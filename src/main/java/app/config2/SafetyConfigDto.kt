/*
 * Maps a JSON object through Gson onto nullable fields, parsing anr_killer into a nested
 * AnrKillerConfigDto.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class SafetyConfigDto(
    @SerializedName("anr_stacktrace") val anrStacktrace: Int? = null,
    @SerializedName("track_anr_background") val trackAnrBackground: Int? = null,
    @SerializedName("anr_mode") val anrMode: Int? = null,
    @SerializedName("anr_killer") val anrKiller: AnrKillerConfigDto? = null,
)
