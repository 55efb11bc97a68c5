/*
 * Picks the BidMachine pre-bid or post-bid (dalvaVel) section of the rewarded config according to
 * the bid type.
 */
package app.rewarded

import adsource.BaseAdSource
import bidtype.BidType
import rewardedconfig.RewardedConfig
import sourceconfig.AdSource

class BidPlacementSource(
    override val bidType: BidType,
    private val rewardedConfig: RewardedConfig
) : BaseAdSource(rewardedConfig) {

    override val source: AdSource
        get() = when (bidType) {
            BidType.PRE_BID -> rewardedConfig.bidMachineConfig.preBid
            BidType.POST_BID -> rewardedConfig.bidMachineConfig.dalvaVel
        }
}
