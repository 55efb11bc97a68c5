/*
 * Sends the main config request through the manager and applies the returned payload to the config
 * settings. Metrics are sent before the request, which runs via executeRequest on the manager's
 * dispatcher. The manager's in-progress flag is released whether the request returns or throws. A
 * payload goes to fetchConfig, and a successful update then sets or clears the adjust parameter.
 */
package config.web

import android.os.SystemClock
import app.network2.MetricsReporter
import com.google.gson.JsonElement
import config3.UpdateResult
import experiments.ExperimentGroups
import payload.ConfigPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal class SendConfigRequestCoroutine(
    private val fetcher: MetricsReporter?,
    private val params: Map<String, JsonElement>,
    private val forceUpdate: Boolean,
    private val manager: ConfigRequestManager,
    private val callback: ExperimentGroups?,
    private val allowRetry: Boolean,
    private val scope: CoroutineScope
) {

    suspend fun send(): UpdateResult {
        val adjust = manager.adjust
        val configSettings= manager.configSettings
        fetcher?.sendMetrics(params)
        var requestStartTime = SystemClock.elapsedRealtime()
        val response = try {
            val eTag = configSettings.eTag
            val sandboxId = configSettings.sandboxId

            withContext(manager.dispatcher) {
                manager.executeRequest(
                    id = "ConfigRequest",
                    experimentGroups = callback,
                    fetcher = fetcher,
                    params = params,
                    url = "https://cfg.example/api/v2/init",
                    eTag = eTag,
                    sandboxId = sandboxId,
                    checkResponse = true,
                    allowRetry = allowRetry,
                    forceRefresh = forceUpdate
                )
            }
        } finally {
            // This runs even if executeRequest throws, so the flag never stays set; compareAndSet
            // clears it only when it is still true.
            manager.inProgress.compareAndSet(true, false)
        }
        // If the scope was cancelled during the request, this throws before the start time is
        // stored or any payload is applied.
        scope.ensureActive()

        // The time is taken before the request but stored only once the request has finished and
        // the scope is still active.
        manager.lastStartTime = requestStartTime
        return when (response) {
            is ConfigPayload -> {
                val result = configSettings.fetchConfig(response.body, response.eTag)
                if (result is UpdateResult.Success) {
                    // If the new config has a pConfigId, it is set under "p_conf_id"; otherwise
                    // the parameter is cleared so an old id does not remain.
                    val pConfigId = result.newConfig.triggers?.pConfigId
                    if (pConfigId != null) {
                        adjust.setParam(pConfigId, "p_conf_id")
                    } else {
                        adjust.clearParam()
                    }
                }
                result
            }

            else -> {
                // Any response that is not a ConfigPayload is reported as Unchanged, not as an
                // error.
                UpdateResult.Unchanged
            }
        }
    }
}
