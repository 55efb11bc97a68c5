/*
 * Runs a fetcher on the shared client.
 */
package request

import java.io.IOException
import network.FetchResult
import network.HttpFetcher
import okhttp3.OkHttpClient

/**
 * Sends requests on the SDK's HTTP client; a request that can't be made is a FetchFailure.
 */
internal class RequestSender(private val client: OkHttpClient) {

    /**
     * Only IOException becomes a FetchFailure; any other exception, cancellation included, reaches
     * the caller.
     */
    suspend fun <T> send(request: HttpFetcher<FetchResult<T>>): FetchResult<T> = try {
        request.fetch(client)
    } catch (e: IOException) {
        FetchResult.FetchFailure(e)
    }
}
