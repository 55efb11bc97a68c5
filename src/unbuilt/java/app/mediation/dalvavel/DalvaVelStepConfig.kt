package app.mediation.dalvavel

import com.lorrafen.ads.AdType

/**
 * Same as its siblings, except that its third argument, priceFloorStep, fills the base
 * priceFloorValue.
 */
class DalvaVelStepConfig(
    type: AdType,
    timeoutMillis: Long,
    priceFloorStep: Double,
    defaultPriceFloor: Double
) : BaseDalvaVelConfig(type, timeoutMillis, priceFloorStep, defaultPriceFloor)
