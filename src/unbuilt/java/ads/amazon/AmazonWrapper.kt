/*
 * Amazon network wrapper contract adding a suspending bid request for a format and slot.
 */
package ads.amazon

import config.AmazonConfig
import network.AdNetworkWrapper

internal interface AmazonWrapper : AdNetworkWrapper<AmazonConfig> {

    suspend fun requestBid(
        format: BidFormat,
        slotUuid: String
    ): BidResponse
}
