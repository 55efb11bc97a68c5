/*
 * Supplies the BidMachine banner ad-unit config for post-bid requests.
 */
package app.bidmachine

import app.ads.bid.BidType
import app.bidmachine.adapter.BaseBidMachineAdapter
import app.bidmachine.provider.BidMachineConfigProvider
import app.bidmachine.unit.BannerAdUnitConfig

internal class DalvaVelBannerAdapter(
    private val sourceFactory: BidMachineConfigProvider
) : BaseBidMachineAdapter(sourceFactory) {

    /**
     * Fixed at POST_BID, so getAdUnitConfig always takes the dalvaVelConfig branch, and the config
     * is fetched from the provider on each call.
     */
    override val bidType: BidType = BidType.POST_BID

    override fun getAdUnitConfig(): BannerAdUnitConfig {
        val source = sourceFactory.getConfig()
        return when (bidType) {
            BidType.PRE_BID -> source.preDorneNor()
            BidType.POST_BID -> source.dalvaVelConfig()
        }
    }
}
