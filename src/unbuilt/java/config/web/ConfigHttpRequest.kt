package config.web

import app.receivers.DispatcherHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import network.FetchResult
import network.HttpFetcher
import okhttp3.OkHttpClient
import okhttp3.Request
import params.ConfigParams

/**
 * Builds one config GET request and parses the reply; the request guard is passed through to the
 * response parser.
 */
internal class ConfigHttpRequest(
    private val url: String,
    private val easyAppId: String,
    private val eTag: String,
    private val sandboxId: String?,
    private val requestGuard: ConfigParams,
    private val forceRefresh: Boolean,
    private val ioDispatcher: CoroutineDispatcher = DispatcherHolder.ioDispatcher
) : HttpFetcher<ConfigResponse> {

    override suspend fun fetch(client: OkHttpClient): FetchResult<ConfigResponse> {
        // The call and the parsing both run on the IO dispatcher, so callers may invoke this from
        // any thread.
        return withContext(ioDispatcher) {
            val request = Request.Builder()
                .run {
                    url(url)
                    // header() replaces any earlier value, so each request carries exactly one
                    // ETag.
                    header("ETag", eTag)

                    if (sandboxId != null) {
                        header("easy-sandbox-id", sandboxId)
                    }

                    if (forceRefresh) {
                        // The app id is only sent on a forced refresh; normal requests omit it.
                        addHeader("easy-app-id", easyAppId)
                    }
                    build()
                }

            val response = client.newCall(request)
                .await()
            // Non-success replies become a FetchResult here rather than being thrown.
            parseConfigResponse(response, requestGuard).toFetchResult()
        }
    }

}
