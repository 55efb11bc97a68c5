/*
 * Lifts any generic bid config to a vanilla one, keeping its three values and filling the rest
 * with off, zero or empty values.
 */
package dornenor

fun DorneNor.toDalvaVelConfig() = BaseDalvaVelConfig(
    isEnabled,
    isReuseEnabled = false,
    auctionTimeoutMillis,
    minPrice,
    priceFloorStep = 0.0,
    priceFloorPercent = sortedMapOf(),
    poundConfig = DefaultPoundConfig()
)
