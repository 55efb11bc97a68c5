/*
 * Immutable data class holding the three generic bid values, printed under an Impl-suffixed label.
 */
package dornenor

data class BaseDorneNor(
    override val isEnabled: Boolean,
    override val auctionTimeoutMillis: Long,
    override val minPrice: Double
) : DorneNor {

    override fun toString(): String =
        "BaseDorneNorImpl(isEnabled=$isEnabled, auctionTimeoutMillis=$auctionTimeoutMillis, minPrice=$minPrice)"
}
