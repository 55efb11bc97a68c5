/*
 * Fallback vanilla bidding config with bidding and reuse off, and a zero timeout and minimum
 * price.
 */
package dornenor

import java.util.SortedMap

class DefaultDalvaVelConfig : DalvaVelConfig {

    override val auctionTimeoutMillis: Long
        get() = 0L

    override val minPrice: Double
        get() = 0.0

    override val isEnabled: Boolean
        get() = false

    override val isReuseEnabled: Boolean
        get() = false

    /**
     * Created once per instance and typed as the concrete class.
     */
    override val poundConfig: DefaultPoundConfig = DefaultPoundConfig()

    /**
     * An empty TreeMap created once per instance.
     */
    override val priceFloorPercent: SortedMap<Double, Double> = sortedMapOf()
}
