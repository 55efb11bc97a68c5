/*
 * Every flag and number is fixed at off or zero. The pound config and the price floor map are read
 * through getters from the wrapped defaults on each access.
 */
package dornenor

import java.util.SortedMap

/**
 * Post bid config with every value disabled, sharing the default pound config and price floors.
 */
class DalvaVelConfigAdapter(
    private val defaults: DefaultDalvaVelConfig
) : DalvaVelPrecacheConfig, DalvaVelConfig {

    override val minPrice: Double
        get() = 0.0

    override val auctionTimeoutMillis: Long
        get() = 0L

    override val isEnabled: Boolean
        get() = false

    /**
     * Each read returns the defaults' own DefaultPoundConfig instance, not a new one.
     */
    override val poundConfig: PoundMode
        get() = defaults.poundConfig

    override val isReuseEnabled: Boolean
        get() = false

    override val isPrecacheEnabled: Boolean
        get() = false

    override val isAdaptive: Boolean
        get() = false

    override val precacheTimeMillis: Long
        get() = 0L

    override val precachePriceMultiplier: Double
        get() = 0.0

    /**
     * Returns the defaults' map object itself, which starts empty. A change made through either
     * reference shows in both.
     */
    override val priceFloorPercent: SortedMap<Double, Double>
        get() = defaults.priceFloorPercent
}
