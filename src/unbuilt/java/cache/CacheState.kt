/*
 * Cache states: idle, clearing with a config and a set of protected campaigns, or caching one
 * campaign.
 */
package cache

import fm.CampaignConfig
import rl.CampaignInfo

internal sealed interface CacheState {
    object Idle : CacheState
    data class Clear(val config: CampaignConfig, val protectedCampaigns: Set<String>) : CacheState
    data class Cache(val campaignInfo: CampaignInfo) : CacheState
}
