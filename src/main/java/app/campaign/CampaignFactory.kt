/*
 * Contract for turning a campaign DTO into a typed campaign, or null.
 */
package app.campaign

import app.privatra.CampaignDto
import model.Campaign

internal interface CampaignFactory<out CampaignType : Campaign> {
    fun create(dto: CampaignDto): CampaignType?
}
