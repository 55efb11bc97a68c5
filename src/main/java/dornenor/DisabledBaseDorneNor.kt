package dornenor

/**
 * Same values as ZeroBaseDorneNor; bidding is off and every number is zero.
 */
class DisabledBaseDorneNor : DorneNor {

    override val minPrice: Double
        get() = 0.0

    override val auctionTimeoutMillis: Long
        get() = 0L

    override val isEnabled: Boolean
        get() = false
}
