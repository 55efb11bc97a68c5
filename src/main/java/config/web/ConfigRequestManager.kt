/*
 * Builds and sends remote config requests. request marks a request as running, hands itself, the
 * caller's parameters and its own coroutine scope to SendConfigRequestCoroutine, and turns the
 * UpdateResult into a ConfigResponse; the cross-promo request goes through
 * SendLanviTecConfigRequestCoroutine in the same way. Both coroutines get this manager, so they
 * can reach the shared client, the IO dispatcher, the inProgress flag, lastStartTime and
 * executeRequest. executeRequest builds one HTTP request and sends it through
 * SendRequestCoroutine, with optional retries.
 */
package config.web

import android.content.Context
import app.analytics.adjust.AdjustAttributionCache
import app.identification.Identification
import app.network2.ConnectionManager
import app.network2.MetricsReporter
import app.receivers.DispatcherHolder
import com.google.gson.JsonElement
import config3.ConfigResponse
import config3.ConfigSettings
import config3.UpdateResult
import device.DeviceInfo
import experiments.ExperimentGroups
import interstitials.InterstitialStore
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import network.FetchResult
import params.ConfigParams
import zd.AnalyticsService
import zd.ParamKey

/**
 * Sends the config server's requests on the shared HTTP client, and keeps what the next request
 * needs: the time the last one started and whether one is running.
 */
internal class ConfigRequestManager(
    context: Context,
    val configSettings: ConfigSettings,
    private val interstitialStore: InterstitialStore,
    private val experimentGroups: () -> ExperimentGroups?,
) {
    val clientProvider = ConnectionManager.get(context)
    val dispatcher = DispatcherHolder.io
    val adjust = ParamKey(AnalyticsService.ADJUST)
    val inProgress = AtomicBoolean(false)
    private val deviceInfo = DeviceInfo(context)
    private val repositoryHolder = ConfigRepositoryHolder(AdjustAttributionCache(context))

    /**
     * When the last config request started, on the elapsed-realtime clock; 0 before the first.
     */
    @Volatile
    var lastStartTime = 0L
    /**
     * A read-only view of lastStartTime under another name.
     */
    val lastRequestTime: Long get() = lastStartTime

    /**
     * Requests the config and stores what the server sends. [forceUpdate] marks a request that the
     * app asked for, such as one that metrics trigger; its body goes gzipped.
     */
    suspend fun request(
        metrics: MetricsReporter?,
        params: Map<String, JsonElement>?,
        forceUpdate: Boolean,
        groups: ExperimentGroups?,
        withRetry: Boolean
    ): ConfigResponse = coroutineScope {
        // Set before sending, so a check of inProgress during the request already sees it running.
        inProgress.set(true)
        // A null params map is sent as empty. Passing this coroutineScope lets the send coroutine
        // start child work, and request waits for that work before it returns.
        val result = SendConfigRequestCoroutine(metrics, params.orEmpty(), forceUpdate, this@ConfigRequestManager, groups, withRetry, this).send()
        // Every non-success UpdateResult, failures included, becomes Unchanged, so ConfigResponse
        // alone cannot tell a failed request from one that had nothing new.
        if (result is UpdateResult.Success) ConfigResponse.Success(result.newConfig, result.isChanged) else ConfigResponse.Unchanged
    }

    /**
     * Requests the cross-promo config and stores what the server sends.
     */
    suspend fun requestLanviTec(): Any? = SendLanviTecConfigRequestCoroutine(this, experimentGroups()).send()

    /**
     * Sends one request and answers a [payload.ConfigPayload] or [payload.ConfigNotModified]. A
     * failure, or an HTTP error where [checkResponse] is set, throws [ConfigRequestException]; without
     * [checkResponse] an HTTP error is answered as it is. [allowRetry] tries a failed request up to
     * three times, a second apart and more each time.
     */
    suspend fun executeRequest(
        id: String,
        experimentGroups: ExperimentGroups?,
        fetcher: MetricsReporter?,
        params: Map<String, JsonElement>?,
        url: String,
        eTag: String?,
        sandboxId: String?,
        checkResponse: Boolean,
        allowRetry: Boolean,
        forceRefresh: Boolean = false,
    ): Any? {
        // Built once, outside the loop, so every retry sends the same parameters and the same
        // request.
        val guard = ConfigParams(deviceInfo, experimentGroups, repositoryHolder, params, fetcher, interstitialStore)
        val request = ConfigHttpRequest(url, Identification.get().getAppId(), eTag, sandboxId, guard, forceRefresh)
        var attempt = 1
        while (true) {
            val error = when (val result = SendRequestCoroutine(request, this).send()) {
                is FetchResult.Success -> return result.data
                is FetchResult.HttpError ->
                    if (checkResponse) ConfigRequestException(result.statusCode, "$id: HTTP ${result.statusCode} ${result.body}") else return result
                is FetchResult.FetchFailure -> ConfigRequestException(0, "$id: ${result.throwable}")
            }
            // With allowRetry, a failing request is sent at most three times: it fails, waits 1000
            // ms, fails, waits 2000 ms, fails and throws. An HTTP error without checkResponse has
            // already returned and is never retried; a transport failure carries status 0.
            if (!allowRetry || attempt == MAX_ATTEMPTS) throw error
            // attempt++ uses the current count for the wait and raises it afterwards.
            delay(RETRY_DELAY_MILLIS * attempt++)
        }
    }

    private companion object {
        const val MAX_ATTEMPTS = 3
        const val RETRY_DELAY_MILLIS = 1000L
    }
}
