/*
 * Holds single process-wide instances, created on first access: three campaign selectors, each
 * built on its own campaign factory, and one store.
 */
package services

import app.campaign.InterstitialCampaignFactory
import app.campaign.MainCampaignFactory
import app.campaign.RewardedCampaignFactory
import app.campaign2.FirstCampaignSelector
import app.campaign2.SecondCampaignSelector
import app.campaign2.ThirdCampaignSelector
import store.StableStore

object Services {
    val source: FirstCampaignSelector = FirstCampaignSelector(InterstitialCampaignFactory())
    val mapper: SecondCampaignSelector = SecondCampaignSelector(MainCampaignFactory())
    val repository: ThirdCampaignSelector = ThirdCampaignSelector(RewardedCampaignFactory())
    val store: StableStore = StableStore()
}
