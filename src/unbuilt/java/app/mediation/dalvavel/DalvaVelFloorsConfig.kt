package app.mediation.dalvavel

import com.lorrafen.ads.AdType

/**
 * Adds no behaviour of its own; all four arguments go unchanged to BaseDalvaVelConfig.
 */
class DalvaVelFloorsConfig(
    type: AdType,
    timeoutMillis: Long,
    priceFloorValue: Double,
    defaultPriceFloor: Double
) : BaseDalvaVelConfig(type, timeoutMillis, priceFloorValue, defaultPriceFloor)
