/*
 * Exposes the stored campaign as a nullable string preference; loadCampaignId reads its current
 * value.
 */
package app.campaign

import app.sharedprefs.Preference

/**
 * Keeps the campaign that brought the user, which the cross-promo tracking requests carry.
 */
interface CampaignRepository {
    val campaign: Preference<String?>
}

fun loadCampaignId(repository: CampaignRepository): String? = repository.campaign.get()
