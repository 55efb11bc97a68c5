/*
 * Holds the outcome of one bidding request. The SerializedName annotations fix the JSON keys used
 * by Gson, independent of the Kotlin property names.
 */
package app.bidding2

import com.google.gson.annotations.SerializedName

/**
 * cpm and adSource default to null and may be omitted, while customFloor is nullable but must be
 * passed.
 */
internal data class BiddingRequestResultData(
    @field:SerializedName("mode") val mode: Int,
    @field:SerializedName("custom_floor") val customFloor: Double?,
    @field:SerializedName("adunit") val adUnit: String,
    @field:SerializedName("delta") val delta: Long,
    @field:SerializedName("cpm") val cpm: Double? = null,
    @field:SerializedName("ad_source") val adSource: String? = null

) {
    override fun toString(): String =
        "BiddingRequestResultDataImpl(mode=$mode, customFloor=$customFloor, adUnit=$adUnit, delta=$delta" +
            ", cpm=$cpm, adSource=$adSource)"
}
