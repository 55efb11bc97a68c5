package app.config2

import com.google.gson.annotations.SerializedName

/**
 * The tmax key is read as auctionTimeoutMillis, a millisecond timeout. reuse_enable is the only
 * field not required by BannerDalvaVelConfig; networks is a Set, so duplicate names in the JSON
 * collapse.
 */
public data class FullScreenDalvaVelConfigDto(
    @SerializedName("enabled") override val isEnabled: Int? = null,
    @SerializedName("tmax") override val auctionTimeoutMillis: Long? = null,
    @SerializedName("min_price") override val minPrice: Double? = null,
    @SerializedName("price_floor_step") override val priceFloorStep: Double? = null,
    @SerializedName("price_floor_p") override val priceFloorPercentMap: Map<String, Double>? = null,
    @SerializedName("reuse_enable") val isReuseEnabled: Int? = null,
    @SerializedName("networks") override val networks: Set<String>? = null,
    @SerializedName("pound") override val poundConfig: DalvaVelPoundConfigDto? = null
) : BannerDalvaVelConfig
