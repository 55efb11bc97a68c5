package auctionconfig

import dornenor.BaseDalvaVelConfig
import dornenor.DalvaVelConfig
import dornenor.NO_POUND
import dornenor.DorneNor

/**
 * A pre-bid config as an auction's: no price steps, pounding or reuse of bids.
 */
fun toAuctionConfig(config: DorneNor): DalvaVelConfig = BaseDalvaVelConfig(
    isEnabled = config.isEnabled,
    isReuseEnabled = false,
    auctionTimeoutMillis = config.auctionTimeoutMillis,
    minPrice = config.minPrice,
    priceFloorStep = 0.0,
    priceFloorPercent = sortedMapOf(),
    poundConfig = NO_POUND,
)
