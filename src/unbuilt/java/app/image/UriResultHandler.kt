package app.image

import media.AdError
import media.UrlMediaSource
import request.MediaRequest

internal suspend fun resolveUriResult(
    loader: MediaCacheLoader,
    source: UrlMediaSource,
    input: Any,
    callback: MediaRequest.Callback,
) {
    // Every prepared source result is delivered once, as either a loaded value or an error.
    loader.prepareSource(source, input)
        .onSuccess {
            MediaCacheLoader.deliverLoaded(loader, callback, it)
        }.onFailure {
            MediaCacheLoader.deliverError(loader, callback, AdError(it.message ?: "Unknown error"))
        }
}
