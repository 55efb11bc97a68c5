/*
 * Routes URL sources to the loader's URI parsing and returns a failure result for any other media
 * source type.
 */
package app.image

import media.MediaSource
import media.UrlMediaSource

internal suspend fun dispatchMediaSource(
    mediaSource: MediaSource,
    loader: MediaCacheLoader,
    input: Any,
) = when (mediaSource) {
    is UrlMediaSource -> loader.parseSourceUri(mediaSource, input)
    else -> Result.failure(Exception("Unsupported media source type: $mediaSource"))
}
