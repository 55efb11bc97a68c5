/*
 * Pre-bid source for Miterix. On every read it picks the wrapper provider's pre-bid unit for
 * PRE_BID and its dalvaVel unit for POST_BID.
 */
package ads.miterix

import app.miterix.MiterixPreBidBase
import bid.BidType
import fyber.MiterixWrapper
import unitconfig.AdUnitSettings

internal class MiterixBidAdapter(
    override val bidType: BidType,
    wrapper: MiterixWrapper
) : MiterixPreBidBase(wrapper) {

    override val adUnit: AdUnitSettings
        get() = when (bidType) {
            BidType.PRE_BID -> wrapper.adUnitProvider().preBidUnit()
            BidType.POST_BID -> wrapper.adUnitProvider().dalvaVelUnit()
        }
}
