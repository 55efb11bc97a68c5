/*
 * Carries the inputs for one banner bid: the impression id, the minimum price, the placement and
 * the banner info. It gives the class value semantics, so two instances holding equal fields
 * compare equal and hash alike.
 */
package app.ads.banner

import app.dalvavel.AdPlacementParams
import app.dalvavel.BidParams
import app.impression.ImpressionTracker as BannerInfo
import impression.ImpressionId

/**
 * Represents base banner params with banner info.
 */
internal class BannerBaseBidParams(
    val impressionId: ImpressionId,
    override val minPrice: Double,
    override val placement: String,
    override val bannerInfo: BannerInfo
) : BidParams, AdPlacementParams {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerBaseBidParams) return false

        if (impressionId != other.impressionId) return false
        // Double compareTo treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // Double.hashCode, so equal params always share a hash.
        if (minPrice.compareTo(other.minPrice) != 0) return false
        if (placement != other.placement) return false
        return bannerInfo == other.bannerInfo
    }

    override fun hashCode(): Int {
        // Hashes the same four fields that equals compares, combining them with the usual
        // multiplier of 31.
        var result = impressionId.hashCode()
        result = 31 * result + minPrice.hashCode()
        result = 31 * result + placement.hashCode()
        result = 31 * result + bannerInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "BannerBaseBidParams(" +
            "impressionId=$impressionId, " +
            "minPrice=$minPrice, " +
            "placement=$placement, " +
            "bannerInfo=$bannerInfo)"
    }
}
