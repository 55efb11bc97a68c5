/*
 * Fetches a request with the manager's HTTP client and turns any Throwable, including one from
 * getting the client, into FetchFailure.
 */
package config.web

import network.FetchResult
import network.HttpFetcher

internal class SendRequestCoroutine(
    private val request: HttpFetcher<FetchResult<*>>,
    private val manager: ConfigRequestManager
) {

    suspend fun send(): FetchResult<*> {
        return try {
            val client = manager.clientProvider.httpClient
            request.fetch(client)
        } catch (e: Throwable) {
            FetchResult.FetchFailure(e)
        }
    }
}
