/*
 * Builds a rewarded campaign only from playable DTOs and returns null for any other DTO type; a
 * playable DTO that fails CampaignMapper validation throws instead of returning null.
 */
package app.campaign

import app.privatra.CampaignDto
import app.privatra.PlayableCampaignDto
import model.Campaign
import model.RewardedCampaign
import placement.CampaignType

internal class RewardedCampaignFactory : CampaignFactory<Campaign> {

    override fun create(dto: CampaignDto): Campaign? {
        return if (dto is PlayableCampaignDto) {
            RewardedCampaign(
                data = CampaignMapper.toCampaign(dto, CampaignType.REWARDED)
            )
        } else {
            null
        }
    }
}
