/*
 * Holds a banner bidding config as an immutable data class that fills the precache interface from
 * its constructor values, with reuse fixed off. equals and copy come from the constructor
 * properties, while hashCode and toString are written out so that the constant reuse flag appears
 * in both.
 */
package dornenor

import java.util.SortedMap

data class BannerDalvaVelConfig(
    override val isEnabled: Boolean,
    override val auctionTimeoutMillis: Long,
    override val minPrice: Double,
    val priceFloorStep: Double,
    override val priceFloorPercent: SortedMap<Double, Double>,
    override val poundConfig: PoundMode,
    override val isAdaptive: Boolean,
    val precacheEnabled: Boolean,
    override val precacheTimeMillis: Long,
    override val precachePriceMultiplier: Double
) : DalvaVelPrecacheConfig {

    /**
     * Not a constructor property, so copy() cannot change it and the generated equals never
     * compares it.
     */
    override val isReuseEnabled: Boolean
        get() = false

    /**
     * Exposes the constructor's precacheEnabled under the interface's name.
     */
    override val isPrecacheEnabled: Boolean
        get() = precacheEnabled

    // isReuseEnabled takes part in the hash as a constant member
    override fun hashCode(): Int {
        // Standard 31-multiplier fold over every value, and Int overflow wraps silently. Equal
        // instances share all constructor values and the constant, so their hashes still match.
        // Example: isEnabled true gives 1231, then 1231 * 31 + 1237 (false) = 39398.
        var result = isEnabled.hashCode()
        result = result * 31 + isReuseEnabled.hashCode()
        result = result * 31 + auctionTimeoutMillis.hashCode()
        result = result * 31 + minPrice.hashCode()
        result = result * 31 + priceFloorStep.hashCode()
        result = result * 31 + priceFloorPercent.hashCode()
        result = result * 31 + poundConfig.hashCode()
        result = result * 31 + isAdaptive.hashCode()
        result = result * 31 + precacheEnabled.hashCode()
        result = result * 31 + precacheTimeMillis.hashCode()
        return result * 31 + precachePriceMultiplier.hashCode()
    }

    override fun toString(): String =
        "BannerDalvaVelConfigImpl(isEnabled=$isEnabled, isReuseEnabled=false, " +
            "auctionTimeoutMillis=$auctionTimeoutMillis, minPrice=$minPrice, priceFloorStep=$priceFloorStep, " +
            "priceFloorPercent=$priceFloorPercent, poundConfig=$poundConfig, isAdaptive=$isAdaptive, " +
            "precacheEnabled=$precacheEnabled, precacheTimeMillis=$precacheTimeMillis, " +
            "precachePriceMultiplier=$precachePriceMultiplier)"

}
