/*
 * One placement's settings: an Int enabled value and its campaign list, both nullable.
 */
package app.privatra

import com.google.gson.annotations.SerializedName

internal data class PlacementConfigDto(
    @SerializedName("enabled")
    val enabled: Int? = null,
    @SerializedName("campaigns")
    val campaigns: List<CampaignDto>? = null,
)
