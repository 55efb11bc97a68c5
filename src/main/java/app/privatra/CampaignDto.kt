/*
 * A Gson-mapped campaign entry: promo type and id, weight, session start, interval and count,
 * package name, and click and impression URLs. Each field defaults to null and stays null when its
 * JSON key is absent. The setters are private, so only Gson's reflective field access fills them.
 */
package app.privatra

import com.google.gson.annotations.SerializedName

/**
 * Open so that PlayableCampaignDto can add playable-only fields.
 */
internal open class CampaignDto {

    // MARK: - Properties

    @SerializedName("promo_type")
    var promoType: String? = null
        private set

    @SerializedName("promo_id")
    var promoId: String? = null
        private set

    @SerializedName("weight")
    var weight: Int? = null
        private set

    @SerializedName("s_start")
    var sessionStart: Int? = null
        private set

    @SerializedName("s_interval")
    var sessionInterval: Int? = null
        private set

    @SerializedName("s_count")
    var sessionCount: Int? = null
        private set

    @SerializedName("app_package_name")
    var appPackageName: String? = null
        private set

    @SerializedName("click_url")
    var clickUrl: String? = null
        private set

    @SerializedName("impression_url")
    var impressionUrl: String? = null
        private set

}
