/*
 * Maps the time_session_relay key to an Int, null when absent.
 */
package app.config2

import com.google.gson.annotations.SerializedName

public data class CoreDto(
    @SerializedName("time_session_relay") val timeSessionRelaySec: Int? = null
)
