/*
 * Gson-backed holder for the update type and show count; each stays null when its JSON key, type
 * or count, is missing.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class AppUpdateConfigDto(
    @SerializedName(value = "type") val updateType: Int? = null,
    @SerializedName(value = "count") val updateShowCount: Int? = null,
) {

    override fun toString(): String {
        return "AppUpdateConfigDto(updateType=$updateType, updateShowCount=$updateShowCount)"
    }
}
