/*
 * Supplies the network's adapter info for interstitial or rewarded bids, chosen by bid type from
 * the initializer's loaded data.
 */
package interstitial

import app.adnetwork2.AdapterBase
import bid.BidType
import config.AdapterInfo
import mediation.NetworkInitializer

class InterstitialAdUnit(
    override val adType: BidType,
    initializer: NetworkInitializer,
) : AdapterBase(initializer) {

    override fun getAdapterInfo(): AdapterInfo {
        val bApi = initializer.load()
        return when (adType) {
            BidType.Int -> bApi.interstitialInfo
            BidType.Rew -> bApi.rewardedInfo
        }
    }
}
