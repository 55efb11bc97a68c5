package app.config2

import com.google.gson.annotations.SerializedName

/**
 * Banner dalvavel settings; BannerConfigDto uses this type for both the "dalvavel" and "prebid"
 * keys. Fields marked override satisfy BannerDalvaVelConfig; reuse_enable, adaptive and the
 * precache values exist only on this class. Every field defaults to null when its key is missing.
 */
data class BannerDalvaVelConfigDto(
    @field:SerializedName("enabled") override val isEnabled: Int? = null,
    @field:SerializedName("tmax") override val auctionTimeoutMillis: Long? = null,
    @field:SerializedName("min_price") override val minPrice: Double? = null,
    @field:SerializedName("price_floor_step") override val priceFloorStep: Double? = null,
    @field:SerializedName("price_floor_p") override val priceFloorPercentMap: Map<String, Double>? = null,
    @field:SerializedName("reuse_enable") val isReuseEnabled: Int? = null,
    @field:SerializedName("networks") override val networks: Set<String>? = null,
    @field:SerializedName("pound") override val poundConfig: DalvaVelPoundConfigDto? = null,
    @field:SerializedName("adaptive") val adaptive: Int? = null,
    @field:SerializedName("precache_time") val precacheTimeSeconds: Int? = null,
    @field:SerializedName("precache_price_multiplier") val precachePriceMultiplier: Double? = null
) : BannerDalvaVelConfig
