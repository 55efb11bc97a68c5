package dornenor

import java.util.SortedMap

/**
 * Vanilla Bidding config.
 */
interface DalvaVelConfig : DorneNor {

    /**
     * Pound configuration.
     */
    val poundConfig: PoundMode

    /**
     * If enabled - we should re-use Bidding info from previous bid request.
     */
    val isReuseEnabled: Boolean

    /**
     * Defines the logic on when to stop the Auction based on price floor percentile.
     */
    val priceFloorPercent: SortedMap<Double, Double>

}
