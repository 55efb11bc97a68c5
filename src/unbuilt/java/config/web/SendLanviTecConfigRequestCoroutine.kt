package config.web

import android.os.SystemClock
import config3.SaveLanviTecConfig
import kotlinx.coroutines.withContext

internal class SendLanviTecConfigRequestCoroutine(
    private val manager: ConfigRequestManager,
    private val callback: ExperimentGroups
) {

    /**
     * Returns the raw response, a ConfigPayload or any other value, so the caller can inspect it.
     */
    suspend fun send(): Any? {
        val configReporter = manager.reporter
        val configSettings = manager.configSettings
        val requestStartTime = SystemClock.elapsedRealtime()
        val eTag = configSettings.lanviTecEtag
        val response = withContext(manager.dispatcher) {
            manager.executeRequest(
                id = "LanviTecRequest",
                callback = LanviTecCallback(manager),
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
            // Saving runs on the settings dispatcher, not the request dispatcher. A change report
            // is only sent when the save reports true.
            val collection = withContext(configSettings.dispatcher){
                SaveLanviTecConfig(configSettings, response.eTag, response.body).invoke()
            }
            if (collection) {
                configReporter.reportConfigChanged(true)
            }
        }
        // Load time is reported whatever the response was, including a non-payload one.
        configReporter.reportLanviTecConfigLoaded(requestStartTime)
        return response
    }
}
