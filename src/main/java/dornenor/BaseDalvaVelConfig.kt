/*
 * Plain data class carrying the vanilla bidding values, with reuse as a real constructor property
 * rather than a constant.
 */
package dornenor

import java.util.SortedMap

data class BaseDalvaVelConfig(
    override val isEnabled: Boolean,
    override val isReuseEnabled: Boolean,
    override val auctionTimeoutMillis: Long,
    override val minPrice: Double,
    val priceFloorStep: Double,
    override val priceFloorPercent: SortedMap<Double, Double>,
    override val poundConfig: PoundMode
) : DalvaVelConfig {

    /**
     * priceFloorStep is printed here although the interface does not declare it, and the map
     * prints in its sorted key order.
     */
    override fun toString(): String =
        "BaseDalvaVelConfigImpl(isEnabled=$isEnabled, isReuseEnabled=$isReuseEnabled, " +
            "auctionTimeoutMillis=$auctionTimeoutMillis, minPrice=$minPrice, priceFloorStep=$priceFloorStep, " +
            "priceFloorPercent=$priceFloorPercent, poundConfig=$poundConfig)"
}
