package config.web

import app.receivers.DispatcherHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import network.FetchResult
import network.HttpFetcher
import okhttp3.OkHttpClient
import params.ConfigParams

/**
 * One config request: where it goes, the headers it carries and the request guard that tells what
 * its body holds; [ConfigRequestBlock] builds and sends it.
 */
internal class ConfigHttpRequest(
    val url: String,
    val easyAppId: String,
    val eTag: String?,
    val sandboxId: String?,
    val requestGuard: ConfigParams,
    val forceRefresh: Boolean,
    private val ioDispatcher: CoroutineDispatcher = DispatcherHolder.io
) : HttpFetcher<FetchResult<*>> {

    override suspend fun fetch(client: OkHttpClient): FetchResult<*> {
        // The call and the parsing both run on the IO dispatcher, so callers may invoke this from
        // any thread.
        return withContext(ioDispatcher) {
            // Non-success replies become a FetchResult here rather than being thrown.
            ConfigRequestBlock(client, this@ConfigHttpRequest).run()
        }
    }

}
