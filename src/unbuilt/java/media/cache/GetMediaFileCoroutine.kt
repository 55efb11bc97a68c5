package media.cache

import java.io.File
import kotlinx.coroutines.withContext
import app.storage.isExisting

/**
 * The coroutine to get the cached media file.
 */
class GetMediaFileCoroutine(
    private val manager: MediaFileCacheManager,
    private val keys: List<String>,
) {

    /**
     * Start the get coroutine.
     */
    suspend operator fun invoke(): Result<File?> {
        val result = manager.getMediaFileInternal(keys)
        val cacheFile = result.getOrNull()
        if (cacheFile != null) {
            val store = manager.cacheStore.value
            // A hit whose file no longer exists is still returned unchanged in the result.
            if (!cacheFile.isExisting) {
                // The file is gone, so drop its stale entry from the store.
                store.remove(cacheFile)
            } else {
                // The existing-file step runs on the store's own scope so it follows that scope's
                // ordering.
                withContext(store.scope.coroutineContext) {
                    RemoveFileCoroutine(cacheFile, store).invoke()
                }
            }
        }
        return result
    }
}
