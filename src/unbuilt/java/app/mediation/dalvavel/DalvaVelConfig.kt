package app.mediation.dalvavel

import com.lorrafen.ads.AdType

/**
 * Concrete BaseDalvaVelConfig that adds nothing and passes its four constructor values straight
 * up.
 */
class DalvaVelConfig(
    type: AdType,
    timeoutMillis: Long,
    priceFloorValue: Double,
    defaultPriceFloor: Double
) : BaseDalvaVelConfig(type, timeoutMillis, priceFloorValue, defaultPriceFloor)
