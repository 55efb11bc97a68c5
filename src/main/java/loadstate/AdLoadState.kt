package loadstate

import com.google.gson.annotations.SerializedName
import com.lorrafen.ads.AdType

/**
 * The last load of one ad format, as stored for a crash report.
 */
data class AdLoadState(
    val type: AdType,
    @SerializedName("impression_id") val impressionId: String,
    val provider: String?,
    val network: String?,
    @SerializedName("creative_id") val creativeId: String?
)
