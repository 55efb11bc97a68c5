/*
 * Gson-mapped server event using short JSON keys e, p, n; all fields nullable.
 */
package app.serverevents

import com.google.gson.annotations.SerializedName

data class ServerEventDto(
    @SerializedName("e")
    val eventNameOrToken: String? = null,
    @SerializedName("p")
    val params: Map<String, Any?>? = null,
    @SerializedName("n")
    val network: String? = null
)
