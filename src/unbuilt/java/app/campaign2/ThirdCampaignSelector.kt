/*
 * Applies the shared campaign filtering to a factory of CampaignRecord campaigns.
 */
package app.campaign2

import app.campaign.CampaignFactory
import app.model.CampaignRecord

class ThirdCampaignSelector(source: CampaignFactory<CampaignRecord>) :
	CampaignListProcessor<CampaignRecord>(source)
