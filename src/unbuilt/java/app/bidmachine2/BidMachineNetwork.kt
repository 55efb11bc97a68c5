/*
 * Network whose config depends on its bid type. Each getNetworkConfig call reads the provider's
 * current config and returns getPreDorneNor for pre-bid or getDalvaVelConfig for post-bid.
 */
package app.bidmachine2

import bidding.BidType
import bidmachinebase.BidMachineNetworkBase
import bidmachineconfig.BidMachineConfigProvider

class BidMachineNetwork(
    private val bidType: BidType,
    private val adProvider: BidMachineConfigProvider
) : BidMachineNetworkBase(adProvider) {

    override fun getBidType() = bidType

    override fun getNetworkConfig() = adProvider.getConfig().let {
        when (bidType) {
            BidType.PRE_BID -> it.getPreDorneNor()
            BidType.POST_BID -> it.getDalvaVelConfig()
        }
    }
}
