/*
 * Bid source whose pre-bid and dalvaVel properties build a new MiterixBidAdapter or
 * MiterixSpotAdapter on every read, each sharing this bid type and wrapper. The ad unit is chosen
 * from the wrapper's provider by bid type.
 */
package ads.miterix

import app.miterix.MiterixBidSource
import app.miterix.MiterixDalvaVelBase
import app.miterix.MiterixPreBidBase
import bid.BidType
import fyber.MiterixWrapper
import unitconfig.AdUnitSettings

internal class MiterixRewardedAdapter(
    override val bidType: BidType,
    wrapper: MiterixWrapper
) : MiterixBidSource(bidType, wrapper) {

    override val preBidSource: MiterixPreBidBase
        get() = MiterixBidAdapter(bidType, wrapper)

    override val dalvaVelSource: MiterixDalvaVelBase
        get() = MiterixSpotAdapter(bidType, wrapper)

    override val adUnit: AdUnitSettings
        get() = when (bidType) {
            BidType.PRE_BID -> wrapper.adUnitProvider().preBidUnit()
            BidType.POST_BID -> wrapper.adUnitProvider().dalvaVelUnit()
        }
}
