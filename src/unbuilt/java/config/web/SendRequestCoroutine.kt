package config.web

import network.FetchResult
import network.HttpFetcher

internal class SendRequestCoroutine(
    private val request: HttpFetcher<Any?>,
    private val manager: ConfigRequestManager
) {

    /**
     * Never throws. Any Throwable, including a failure to obtain the client, is wrapped as a
     * FetchFailure.
     */
    suspend fun send(): FetchResult<Any?> {
        return try {
            val client = manager.clientProvider.client
            request.fetch(client)
        } catch (e: Throwable) {
            FetchResult.FetchFailure(e)
        }
    }
}
