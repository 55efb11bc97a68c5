/*
 * Applies the shared campaign filtering to a factory of CampaignEntry campaigns.
 */
package app.campaign2

import app.campaign.CampaignFactory
import app.model.CampaignEntry

class SecondCampaignSelector(source: CampaignFactory<CampaignEntry>) :
	CampaignListProcessor<CampaignEntry>(source)
