/*
 * Gson-mapped list of server events under the events key; may be null.
 */
package app.serverevents

import com.google.gson.annotations.SerializedName

data class ServerEventsDto(
    @SerializedName("events")
    val events: List<ServerEventDto>? = null
)
