/*
 * Generic bid config with bidding off and a zero timeout and minimum price.
 */
package dornenor

class ZeroBaseDorneNor : DorneNor {

    override val minPrice: Double
        get() = 0.0

    override val auctionTimeoutMillis: Long
        get() = 0L

    override val isEnabled: Boolean
        get() = false

}
