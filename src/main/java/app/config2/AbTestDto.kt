/*
 * Gson model of a JSON object with name and group strings and a custom_events list whose entries
 * use the one-letter keys n, s and p.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class AbTestDto(
    @SerializedName("name")
    internal val name: String? = null,

    @SerializedName("group")
    internal val group: String? = null,

    @SerializedName("custom_events")
    internal val events: List<ServerEventDto>? = null
) {
    /**
     * service and params are var, so they can be replaced after parsing.
     */
    data class ServerEventDto(

        @SerializedName("n")
        internal val name: String? = null,

        @SerializedName("s")
        internal var service: String? = null,

        @SerializedName("p")
        internal var params: Map<String, String>? = null
    )
}
