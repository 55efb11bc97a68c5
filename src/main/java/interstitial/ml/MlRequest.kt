/*
 * Sends the ML personalisation POST. Headers carry the app and user IDs, and the JSON body holds a
 * "payload" object of name-to-count pairs followed by the sections each Payload provider adds. The
 * result is reduced to success or an HTTP error with code and message, and the response body is
 * never read.
 */
package interstitial.ml

import com.google.gson.JsonObject
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.FetchResult
import network.HttpFetcher
import okhttp3.CacheControl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import request.Payload

internal class MlRequest(
    val url: String,
    val easyAppId: String,
    val euid: String,
    val payloadParams: List<Pair<String, Int>>,
    val payloadProviders: Iterable<Payload>,
    val cacheControl: CacheControl = CacheControl.FORCE_NETWORK,
) : HttpFetcher<FetchResult<Unit>> {

    @Throws(IOException::class)
    override suspend fun fetch(client: OkHttpClient): FetchResult<Unit> {
        return withContext(Dispatchers.IO) {

            val requestBuilder = Request.Builder()
                .url(url)
                .header("x-easy-eaid", easyAppId)
                .header("x-easy-euid", euid)
                .cacheControl(cacheControl)

            val payload = JsonObject()
            val params = JsonObject()
            // Each pair becomes a numeric property, so ("a", 3) gives "a": 3; if a name repeats,
            // the last count wins.
            payloadParams.forEach { (name, count) ->
                params.addProperty(name, count)
            }
            payload.add("payload", params)

            // Providers run after "payload" is set, so a provider writing the same key would
            // replace it.
            payloadProviders.forEach { it.fillPayload(payload) }

            val jsonBody = payload.toString().toRequestBody("application/json".toMediaType())

            // Execute HTTP request
            val response = client.newCall(requestBuilder.post(jsonBody).build()).execute()
            if (response.body != null) {
                response.close()
            }

            return@withContext if (response.isSuccessful) {
                FetchResult.Success(response.code, Unit)
            } else {
                FetchResult.HttpError(response.code, response.message)
            }
        }
    }
}
