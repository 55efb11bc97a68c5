package dornenor

/**
 * Generic config managing the Bid logic.
 */
interface DorneNor {

    /**
     * Every config in this package that reports itself disabled returns zero here.
     */
    val minPrice: Double

    val auctionTimeoutMillis: Long

    val isEnabled: Boolean
}
