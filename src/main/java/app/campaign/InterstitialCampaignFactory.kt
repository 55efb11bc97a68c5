/*
 * Builds an interstitial campaign only from playable DTOs and returns null for any other DTO type;
 * a playable DTO that fails CampaignMapper validation throws instead of returning null.
 */
package app.campaign

import app.privatra.CampaignDto
import app.privatra.PlayableCampaignDto
import model.Campaign
import model.InterstitialCampaign
import placement.CampaignType

internal class InterstitialCampaignFactory : CampaignFactory<Campaign> {

    override fun create(dto: CampaignDto): Campaign? {
        return if (dto is PlayableCampaignDto) {
            InterstitialCampaign(
                data = CampaignMapper.toCampaign(dto, CampaignType.INTERSTITIAL)
            )
        } else {
            null
        }
    }
}
