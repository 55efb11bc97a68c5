/*
 * Describes one loaded ad for the ad and analytics code. It carries the format, impression,
 * revenue, timings and filling network, plus optional ids that the network and the auction supply.
 */
package impression

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType

/**
 * What is known of one loaded ad: its format and impression, its revenue in USD, when it was asked
 * for and loaded (epoch milliseconds), the network that filled it, the network's own ids, the auction's buyer and the ad group.
 */
open class ImpressionData(
    val adType: AdType,
    val impressionId: ImpressionId,
    val revenue: Double,
    val requestTime: Long,
    val loadTime: Long,
    val network: AdNetwork,
    val adUnitId: String? = null,
    val creativeId: String? = null,
    val networkPlacement: String? = null,
    val auctionInfo: String? = null,
    val cacheInfo: String? = null,
) {
    /**
     * Leaves out the timings and the optional ids.
     */
    override fun toString(): String = "$adType from $network ($revenue), $impressionId"
}
