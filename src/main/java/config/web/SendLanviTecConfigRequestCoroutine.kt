/*
 * Fetches the cross-promo config using its stored ETag, with no params, metrics reporter or
 * sandbox id, and with retry allowed and response checking off. A ConfigPayload response is saved
 * along with its ETag.
 */
package config.web

import config3.SaveLanviTecConfig
import experiments.ExperimentGroups
import payload.ConfigPayload
import kotlinx.coroutines.withContext

internal class SendLanviTecConfigRequestCoroutine(
    private val manager: ConfigRequestManager,
    private val callback: ExperimentGroups?
) {

    suspend fun send(): Any? {
        val configSettings = manager.configSettings
        val eTag = configSettings.lanviTecEtag
        val response = withContext(manager.dispatcher) {
            manager.executeRequest(
                id = "LanviTecRequest",
                experimentGroups = callback,
                fetcher = null,
                params = null,
                url = "https://cross-promo-provider.example/api/v2/config",
                eTag = eTag,
                sandboxId = null,
                checkResponse = false,
                allowRetry = true
            )
        }
        if (response is ConfigPayload) {
            // Saving runs on the settings dispatcher, not the request dispatcher.
            withContext(configSettings.dispatcher){
                SaveLanviTecConfig(configSettings, response.eTag, response.body).invoke()
            }
        }
        // The raw response is returned whether or not it was saved, so callers also see
        // non-payload results.
        return response
    }
}
