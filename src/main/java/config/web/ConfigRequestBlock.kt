/*
 * Builds one config fetch as an OkHttp POST and maps the reply to a FetchResult. run assembles a
 * Gson JSON body from the request guard: experiment groups, app and session values, attribution
 * values, extras, metrics, device and RAM data, external ids and system values. It gzips the body
 * only when forceRefresh is set and adds the eTag and sandbox headers when present. It then
 * enqueues the call and suspends until it completes. A 2xx with a body yields ConfigPayload, 304
 * yields ConfigNotModified, and anything else yields HttpError.
 */
package config.web

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import config.LOGGER as ConfigLog
import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets
import java.util.logging.Level
import java.util.zip.GZIPOutputStream
import kotlin.math.abs
import kotlinx.coroutines.suspendCancellableCoroutine
import payload.ConfigNotModified
import payload.ConfigPayload
import memory.MemoryInfo
import network.FetchResult
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import utils.Locales
import utils.isNotNullOrEmpty

/**
 * Helper class for building and executing a config network request.
 *
 * This class encapsulates the logic for building the request body, headers,
 * and executing the network call.
 */
internal class ConfigRequestBlock(
    private val httpClient: OkHttpClient,
    private val request: ConfigHttpRequest,
) {

    /**
     * Executes the network request using [httpClient].
     *
     * @return The [FetchResult] containing the response payload or an error.
     */
    suspend fun run(): FetchResult<*> {
        val builder = Request.Builder()
            .url(request.url)
            .header("x-easy-eaid", request.easyAppId)
            .cacheControl(CacheControl.FORCE_NETWORK) // Ensure we don't use cached responses
        val request = request.requestGuard
        val deviceInfo = request.deviceInfo

        // Build the JSON payload with Gson's JsonObject
        val abArray = JsonArray().apply {
            // Each experiment becomes an object with "name" and "group"; a null group map still
            // sends "ab" as an empty array rather than leaving it out.
            request.experimentGroups?.groups?.forEach { (name, group) ->
                add(JsonObject().apply {
                    addProperty("name", name)
                    addProperty("group", group)
                })
            }
        }

        val payload = JsonObject().apply {
            add("ab", abArray)

            add("app", JsonObject().apply {
                val sessionTracker = deviceInfo.sessionTracker

                addProperty("app_version", (deviceInfo.appVersion.value))
                addProperty("app_version_code", (deviceInfo.appVersionCode.value))
                addProperty("module_version", (deviceInfo.moduleVersion))
                addProperty("module_type", (deviceInfo.moduleType))
                addProperty("bundle_id", (deviceInfo.bundleId))
                addProperty("installer", (deviceInfo.installer.value))
                // session is read once per field, so the count and the visit count could come
                // from two separate sessions.
                addProperty("s_cnt", (sessionTracker.session.id))
                addProperty("s_ver_cnt", (sessionTracker.session.visitId))
                addProperty("session_ns", sessionTracker.session.id)
                // getAndSet(false) reads and clears the flag in one step, so only the first
                // request to see it true sends 1 and every later one sends 0 until something sets
                // it again.
                addProperty("cold_start", if (deviceInfo.coldStart.getAndSet(false)) 1 else 0)

                // Attribution values are added only when non-null, so an absent value leaves its
                // key out instead of sending a JSON null.
                request.repositoryHolder.apply {
                    repository.network.get()?.let { addProperty("by", it) }
                    repository.campaign.get()?.let { addProperty("by_ca", it) }
                    // Keeps only finite amounts: NaN fails the comparison and infinities exceed
                    // Double.MAX_VALUE, so 12.5 is sent while Double.POSITIVE_INFINITY is dropped.
                    repository.costAmount.get()?.takeIf { abs(it) <= Double.MAX_VALUE }
                        ?.let { addProperty("by_c", it) }

                    repository.newNetwork.get()?.let { addProperty("by_n", it) }
                    repository.newCampaign.get()?.let { addProperty("by_ca_n", it) }
                    repository.newCostAmount.get()?.takeIf { abs(it) <= Double.MAX_VALUE }
                        ?.let { addProperty("by_c_n", it) }
                }

                // Extras are added after the fixed app fields, and Gson's JsonObject.add replaces
                // an existing member, so an extra named "app_version" would override the value set
                // above.
                request.extras?.forEach { (key, value) -> add(key, value) }

                // Add metrics data if available
                request.metricsReporter?.metrics?.let { metrics ->
                    add("metrics", metrics)
                }

                // Add the resolved last interstitial value, if any
                request.interstitialStore.values
                    .mapValues { (_, value) -> value?.runCatching { resolve() }?.getOrNull() }
                    .forEach { (_, value) ->
                        value?.let { add("last_inter_sec", it) }
                    }
            })
            add("device", JsonObject().apply {
                val context = deviceInfo.context

                val brand = deviceInfo.brand
                val codename = deviceInfo.codename
                val manufacturer = deviceInfo.manufacturer
                val model = deviceInfo.model
                val density = deviceInfo.density

                // RAM metrics
                val memoryInfo = MemoryInfo.read(context)

                addProperty("brand", brand)
                addProperty("codename", codename)
                addProperty("manufacturer", manufacturer)
                addProperty("model", model)
                addProperty("density", density)
                addProperty("platform", deviceInfo.platform)
                addProperty("type", deviceInfo.deviceType)
                addProperty("screen_resolution", deviceInfo.screenResolution.value)

                // RAM metrics in MB
                addProperty("ram_available", memoryInfo.available / (1000 * 1000))
                // Both RAM values divide bytes by 1,000,000 (decimal megabytes), so 3,500,000,000
                // bytes of total RAM is reported as 3500.
                addProperty("ram_total", memoryInfo.total / (1000 * 1000))
                addProperty("ram_is_low", if (memoryInfo.low) 1 else 0)
            })
            add("external_ids", JsonObject().apply {
                addProperty("adid", deviceInfo.adid)
                addProperty("advertising_id", deviceInfo.advertisingId)
                addProperty("installation_id", deviceInfo.installationId)
            })
            add("sys", JsonObject().apply {
                val context = deviceInfo.context

                addProperty("limited_ad_tracking", if (deviceInfo.limitedAdTracking) 1 else 0)
                addProperty("locales", Locales.localeList(context))
                addProperty("os_version", deviceInfo.osVersion)
                addProperty("utc_offset", deviceInfo.utcOffset.toString())
            })
        }

        val payloadText = payload.toString()
        val mediaType = "application/json".toMediaType()
        // Compression and the Content-Encoding header below both hinge on forceRefresh; if they
        // diverged, the server would receive gzip bytes without the header or plain JSON labelled
        // as gzip.
        val finalRequestBody = if (this.request.forceRefresh) {
            // Gzip-compress the payload
            val rawBytes = payloadText.toByteArray(StandardCharsets.UTF_8)
            // use closes the GZIPOutputStream before toByteArray, which flushes and writes the
            // gzip trailer; reading the buffer before closing would give an incomplete stream.
            ByteArrayOutputStream()
                .also { stream -> GZIPOutputStream(stream).use { it.write(rawBytes) } }
                .toByteArray()
                .also { compressed ->
                    ConfigLog.log(Level.CONFIG) {
                        "AAM-6901 | GZIP REQUEST: RAW: ${rawBytes.size} bytes, compressed: ${compressed.size} bytes"
                    }
                }
                .toRequestBody(mediaType)
        } else {
            payloadText.toRequestBody(mediaType)
        }
        builder.apply {
            post(finalRequestBody)

            if (this@ConfigRequestBlock.request.forceRefresh) {
                // Add Content-Encoding header when using gzip compression
                builder.header("Content-Encoding", "gzip")
            }

            // The stored eTag is sent only when non-empty, so a request without one carries no
            // x-easy-etag header at all.
            if (this@ConfigRequestBlock.request.eTag.isNotNullOrEmpty()) {
                header("x-easy-etag", this@ConfigRequestBlock.request.eTag)
            }

            if (this@ConfigRequestBlock.request.sandboxId.isNotNullOrEmpty()) {
                header("x-easy-sandbox-id", this@ConfigRequestBlock.request.sandboxId!!)
            }
        }

        val okRequest = builder.build()
        val call = httpClient.newCall(okRequest)

        // The cancellation handler is registered before enqueue, so a cancel at any point after
        // this is handed to CallCanceller with the call; the coroutine resumes through
        // ResponseCallback.
        return suspendCancellableCoroutine<Response> { continuation ->
            continuation.invokeOnCancellation(CallCanceller(call))
            call.enqueue(ResponseCallback(continuation))
        }.use {
            when {
                it.isSuccessful && it.body != null -> {
                    FetchResult.Success(
                        statusCode = it.code,
                        data = ConfigPayload(
                            payloadBody = it.body!!.string(),
                            eTag = it.header("x-easy-etag") ?: ""
                        )
                    )
                }

                // 304 is outside the 2xx range, so it fails isSuccessful above and is handled here
                // as a success rather than falling through to HttpError.
                it.code == 304 -> {
                    // Not modified: success with the not-modified marker
                    FetchResult.Success(
                        statusCode = it.code,
                        data = ConfigNotModified
                    )
                }

                else -> FetchResult.HttpError(it.code, it.message)
            }
        }
    }

}
