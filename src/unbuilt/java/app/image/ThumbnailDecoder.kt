/*
 * Decodes the source's cached file into a bitmap on the IO dispatcher, recording the file under
 * the key only after decoding succeeds.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.withContext
import media.UrlMediaSource

internal suspend fun decodeThumbnail(
    loader: MediaCacheLoader,
    source: UrlMediaSource,
    key: Any,
    options: BitmapFactory.Options,
): Result<Bitmap> {
    val fileResult = loader.resolveCacheManager(source)
    val cachedFile = fileResult.getOrNull()
    val bitmap = withContext(loader.coroutineDispatchers.io()) {
        decodeFileBitmap(cachedFile, options)
    }
    return if (cachedFile != null && bitmap != null) {
        loader.cacheManager.value?.put(cachedFile, key)
        Result.success(bitmap)
    } else {
        // A file that resolves but fails to decode has no exception here, so it yields the generic
        // error.
        Result.failure(fileResult.exceptionOrNull() ?: Exception("Unknown error"))
    }
}
