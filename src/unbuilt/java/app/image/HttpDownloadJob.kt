/*
 * Builds an HTTP request for the source's first URL and runs it as a task on the default executor,
 * reporting results through a download listener that wraps the callback.
 */
package app.image

import fetch.Fetcher
import http.HttpRequest
import media.AdError
import media.UrlMediaSource

internal fun downloadHttp(
    loader: MediaCacheLoader,
    source: UrlMediaSource,
    callback: Fetcher.Callback,
) {
    // first() throws if the source has no URLs.
    val url = source.urls.first()
    val request = HttpRequest(
        url,
        HashMap(),
        HashMap(),
        HttpRequest.Client(),
        UrlDownloadListener(
            callback,
            AdError("Uri is null"),
            loader.coroutineScope,
            loader.coroutineDispatchers
        )
    )
    val executor = HttpRequest.DEFAULT_EXECUTOR
    // Cancel a task still pending on a previously assigned executor.
    val previousExecutor = request.executor
    val previousTask = request.task
    if (previousExecutor != null && previousTask != null) {
        previousExecutor.cancel(previousTask)
    }
    request.task = null
    request.executor = executor
    val task = request.Task()
    request.task = task
    try {
        executor.execute(task)
    } catch (e: Throwable) {
        val error = AdError(e.message ?: "Unknown error")
        // A failure to submit the task reaches the listener as an error instead of propagating to
        // the caller.
        request.listener?.onError(error)
    }
}
