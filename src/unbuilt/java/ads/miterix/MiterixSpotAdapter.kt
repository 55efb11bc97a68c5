/*
 * DalvaVel source for Miterix. On every read it chooses the wrapper provider's pre-bid unit for
 * PRE_BID and its dalvaVel unit for POST_BID.
 */
package ads.miterix

import app.miterix.MiterixDalvaVelBase
import bid.BidType
import fyber.MiterixWrapper
import unitconfig.AdUnitSettings

internal class MiterixSpotAdapter(
    override val bidType: BidType,
    wrapper: MiterixWrapper
) : MiterixDalvaVelBase(wrapper) {

    override val adUnit: AdUnitSettings
        get() = when (bidType) {
            BidType.PRE_BID -> wrapper.adUnitProvider().preBidUnit()
            BidType.POST_BID -> wrapper.adUnitProvider().dalvaVelUnit()
        }
}
