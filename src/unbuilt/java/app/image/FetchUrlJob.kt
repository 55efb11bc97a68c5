/*
 * Runs the HTTP download for a URL source on the loader's background dispatcher, suspending until
 * it returns.
 */
package app.image

import fetch.Fetcher
import kotlinx.coroutines.withContext
import media.UrlMediaSource

internal suspend fun fetchUrl(
    loader: MediaCacheLoader,
    source: UrlMediaSource,
    callback: Fetcher.Callback,
) {
    withContext(loader.dispatchers.background()) {
        downloadHttp(loader, source, callback)
    }
}
