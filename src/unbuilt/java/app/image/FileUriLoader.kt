/*
 * Resolves a source to its cached file, records the file under the key in the cache manager when
 * one is present, and returns the file's URI.
 */
package app.image

import android.net.Uri
import media.UrlMediaSource

internal suspend fun loadFileUri(
    loader: MediaCacheLoader,
    source: UrlMediaSource,
    key: Any,
): Result<Uri> {
    val fileResult = loader.resolveCacheManager(source)
    val file = fileResult.getOrNull()
    return if (file != null) {
        loader.cacheManager.value?.put(file, key)
        Result.success(Uri.fromFile(file))
    } else {
        Result.failure(fileResult.exceptionOrNull() ?: Exception("Unknown error"))
    }
}
