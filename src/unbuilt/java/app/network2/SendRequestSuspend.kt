/*
 * Sends one HTTP call through a ConnectionSource's client and returns the mapped result to the
 * suspended caller. The caller's action builds the request, and the call executes synchronously
 * inside suspendCancellableCoroutine. Every failure is logged and thrown to the caller, whether it
 * comes from a missing network, a non-success status or the mapper.
 */
package app.network2

import analytics.csv.ConfigRequestAction
import analytics.csv.ConfigResponseHandler
import app.web.WebModule
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.io.use
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request

internal suspend fun ConnectionSource.sendRequest(
    requestBuilder: ConfigRequestAction,
    responseMapper: ConfigResponseHandler,
): Any? = suspendCancellableCoroutine { cont ->
    val httpClient = this.httpClient
    val request = Request.Builder()
        .also { requestBuilder(it) }
        .build()
    val call = httpClient.newCall(request)
    // Cancelling the coroutine cancels the call, which makes a blocking execute fail.
    cont.invokeOnCancellation {
        call.cancel()
    }
    fun fail(e: Exception) {
        WebModule.log(Level.SEVERE) { "Request error: ${e.message}" }
        cont.resumeWithException(e)
    }

    try {
        if (!isNetworkAvailable()) {
            throw Exception("Network is not available")
        }
        call.execute().use { httpResponse ->
            if (!httpResponse.isSuccessful) {
                // Produces a message such as Response{code=404, message=Not Found}. When the
                // status message is empty, the response body text is used in its place.
                throw Exception(
                    "Response{code=${httpResponse.code}, message=${httpResponse.message.ifEmpty {
                        httpResponse.body?.string()
                    }}}",
                )
            }
            val bodyStr = httpResponse.body?.string().orEmpty()
            val result = responseMapper(httpResponse, bodyStr)
            // Skips resuming if the coroutine was cancelled while the call was running.
            if (cont.isActive) {
                cont.resume(result)
            }
        }
    } catch (e: Exception) {
        fail(e)
    } finally {
        call.cancel()
    }
}
