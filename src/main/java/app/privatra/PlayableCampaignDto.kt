/*
 * Extends the inherited CampaignDto fields with a campaign URL, free-form template parameters and
 * grouped resource URL lists.
 */
package app.privatra

import com.google.gson.annotations.SerializedName

internal class PlayableCampaignDto : CampaignDto() {

    // MARK: - Properties

    @SerializedName("campaign_url")
    var campaignUrl: String? = null
        private set

    /**
     * Gson fills Any values with its generic types, so JSON numbers arrive as Double.
     */
    @SerializedName("template_params")
    var templateParams: Map<String, Any>? = null
        private set

    @SerializedName("resources")
    var resources: PlayableResourcesDto? = null
        private set

    // MARK: - Kotlin's Any

    override fun toString(): String {
        // Prints only the inherited type, id and weight.
        return "PlayableCampaignDto{" +
                "type=" + promoType +
                ", id=" + promoId +
                ", weight=" + weight +
                "}"
    }

}
