/*
 * Builds a main campaign from a playable DTO, adding session scheduling values that must be
 * present and within range; other DTO types give null.
 */
package app.campaign

import app.privatra.CampaignDto
import app.privatra.PlayableCampaignDto
import model.Campaign
import model.MainCampaign
import placement.CampaignType

internal class MainCampaignFactory : CampaignFactory<Campaign> {

    override fun create(dto: CampaignDto): Campaign? {
        return if (dto is PlayableCampaignDto) {
            // These session checks run before mapping, so a start below 2, an interval or count
            // below 1, or any null throws IllegalArgumentException first.
            require(dto.sessionStart != null && dto.sessionStart >= 2) { "start is not valid" }
            require(dto.sessionInterval != null && dto.sessionInterval >= 1) { "interval is not valid" }
            require(dto.sessionCount != null && dto.sessionCount >= 1) { "count is not valid" }
            MainCampaign(
                start = dto.sessionStart,
                interval = dto.sessionInterval,
                count = dto.sessionCount,
                data = CampaignMapper.toCampaign(dto, CampaignType.MAIN)
            )
        } else {
            null
        }
    }
}
