/*
 * Prepares the source for the input and passes the outcome to the callback, as the loaded value on
 * success or as an error built from the failure's message.
 */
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
    loader.prepareSource(source, input)
        .onSuccess {
            loader.deliverLoaded(callback, it)
        }.onFailure {
            loader.deliverError(callback, AdError(it.message ?: "Unknown error"))
        }
}
