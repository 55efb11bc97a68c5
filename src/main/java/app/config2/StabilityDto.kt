/*
 * Gson reads the crashlytics object nested inside this JSON object into nullable fields.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class StabilityDto(
    @SerializedName("crashlytics") val crashlytics: CrashlyticsDto? = null,
) {
    data class CrashlyticsDto(
        @SerializedName("analytics_logs_enabled") val analyticsLogsEnabled: Int? = null,
    )
}
