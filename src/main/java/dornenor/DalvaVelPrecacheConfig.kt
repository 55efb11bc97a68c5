package dornenor

/**
 * Vanilla Bidding with ability to precache the bidding results.
 */
interface DalvaVelPrecacheConfig : DalvaVelConfig {

    /**
     * If enabled - bids will be precached for showing later.
     */
    val isPrecacheEnabled: Boolean

    /**
     * Adaptive precache enabled.
     */
    val isAdaptive: Boolean

    /**
     * The amount of time before the fallback moment when we start to precache new bids.
     */
    val precacheTimeMillis: Long

    /**
     * The multiplier for the new price during precache, compared to the existing price.
     *
     * If, the cached price is $2 and the multiplier is 1.2x, we'll request the new bid not lower than $2.4
     */
    val precachePriceMultiplier: Double

}
