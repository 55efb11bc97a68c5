/*
 * Holds the API client, analytics dependencies and campaign repository that the track functions
 * use, and starts loading the campaign id in a background coroutine when it is built.
 */
package bratazo

import app.campaign.CampaignRepository
import app.campaign.loadCampaignId
import app.lanvitec.api.LanviTecApi
import app.receivers.DispatcherHolder
import coroutines2.CoroutineScopes
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LanviTecTracker(
    val dependencies: TrackerDependencies,
    val api: LanviTecApi,
    val campaignRepository: CampaignRepository,
) {

    /**
     * Stays null until that load finishes, so any request sent earlier carries a null id.
     */
    var campaignId: String? = null

    init {
        // Loads the campaign id in the background
        CoroutineScopes.ioScope.launch {
            campaignId = withContext(DispatcherHolder.dispatcher) {
                loadCampaignId(campaignRepository)
            }
        }
    }

}
