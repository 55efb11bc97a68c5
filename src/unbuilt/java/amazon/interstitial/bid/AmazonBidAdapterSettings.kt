/*
 * Supplies bid settings for one fixed Amazon bid type, taking the ad source from the shared Amazon
 * SDK config: display source for DISPLAY, video source for VIDEO.
 */
package amazon.interstitial.bid

import adsource.AmazonAdSource
import amazon.BidManager
import bidsettings.BaseBidSettings
import bidtype.BidType

internal class AmazonBidAdapterSettings(
    private val bidType: BidType,
    bidManager: BidManager,
) : BaseBidSettings(bidManager) {
    override fun type(): BidType {
        return bidType
    }
    override fun adSource(): AmazonAdSource {
        val sdk = AmazonSdk.config()
        return when (bidType) {
            BidType.DISPLAY -> sdk.displayAdSource()
            BidType.VIDEO -> sdk.videoAdSource()
        }
    }
}
