/*
 * Applies the shared campaign filtering to a factory of ValueType campaigns.
 */
package app.campaign2

import app.campaign.CampaignFactory
import app.model.ValueType

class FirstCampaignSelector(source: CampaignFactory<ValueType>) :
	CampaignListProcessor<ValueType>(source)
