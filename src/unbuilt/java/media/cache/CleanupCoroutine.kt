package media.cache

import java.io.File
import app.storage.deleteRecursively

/**
 * The cleanup coroutine.
 */
class CleanupCoroutine(
    private val config: MediaFileCacheManager.CacheConfig,
    private val manager: MediaFileCacheManager,
) {

    /**
     * The log of empty eviction policy list.
     */
    private data object EmptyPolicyLog : () -> String {
        override fun invoke() = "Cleanup is skipped due to empty eviction policy list"
    }

    /**
     * The log of cleanup when there is no existing eviction policies.
     *
     * @property stat The storage space statistic.
     */
    private class NoPolicyLog(private val stat: StorageSpaceMonitor.StorageSpaceStat?) : () -> String {
        override fun invoke(): String {
            return "Cleanup is skipped due not existing eviction policy (free space ${stat?.availableRatio}%)"
        }
    }

    /**
     * The log of finish of cleanup.
     *
     * @property removedCount The removed count.
     */
    private class FinishLog(private val removedCount: Int) : () -> String {
        override fun invoke() = "Cleanup is finished, total removed count: $removedCount"
    }

    /**
     * The log of remove the cache file.
     *
     * @property file The file.
     */
    private class RemoveLog(private val file: File) : () -> String {
        override fun invoke(): String {
            return "Remove from cache: ${file.name}"
        }
    }

    /**
     * Start cleanup.
     */
    suspend operator fun invoke() {
        if (config.policies.isEmpty()) {
            manager.logger.log(TAG, EmptyPolicyLog)
            return
        }

        // Without a storage stat, fall back to the policy with the highest minimum ratio.
        val stat = manager.monitor.probe.read()
        val policy = if (stat != null) {
            // Policies are tried in list order and the first whose [minRatio, maxRatio) range
            // holds the used ratio wins; a ratio equal to maxRatio falls to the next policy.
            config.policies.firstOrNull {
                stat.usedRatio >= it.minRatio  && stat.usedRatio < it.maxRatio
            }
        } else config.policies.maxByOrNull {
            it.minRatio
        }

        if (policy == null) {
            manager.logger.log(TAG, NoPolicyLog(stat))
            return
        }

        var removedCount = 0
        val store = manager.cacheStore.value
        // A null listing, such as a missing directory, removes nothing and still logs a count of
        // zero.
        manager.directory.listFiles(ManagerFileFilter(manager))?.forEach {
            // Files whose path is held in the manager's keys are skipped; the check runs under the
            // manager lock to read keys consistently.
            val isInUse = synchronized(manager.lock) { manager.keys[it.path] != null }
            if (isInUse) {
                // We are not interested in files that are currently in use.
                return@forEach
            }

            val entry = store.entryOf(it)
            // Files with no store entry are never scored or removed.
            if (entry != null) {
                val age = System.currentTimeMillis() - entry.created.time
                val ageScore = policy.ageScorer.score(age)
                val sizeLimit = policy.sizeLimit
                // A zero maxBytes turns the size term off instead of dividing by zero.
                val sizeScore = if (sizeLimit.maxBytes == 0L) {
                    0.0
                } else {
                    // Entries larger than maxBytes score the full weight; e.g. 3 MB against a 2 MB
                    // limit clamps to 1.0, so with weight 0.5 the size score is 0.5.
                    val ratio = (entry.size / sizeLimit.maxBytes.toDouble()).coerceIn(0.0, 1.0)
                    ratio * sizeLimit.weight
                }

                // A mime type with no slash gives no media type, so it is scored by the non-video
                // scorer.
                val pos = entry.mimeType.indexOf('/')
                val mediaType = if (pos == -1) {
                    null
                } else entry.mimeType.substring(0, pos)
                val mimeScore = if (mediaType == "video") policy.videoScorer.score(entry.meta) else policy.otherScorer.score(entry.meta)

                // Files scoring below the policy threshold are evicted.
                if (ageScore + sizeScore + mimeScore < policy.threshold) {
                    removedCount++
                    // Drop the entry from the cache store, then delete the file.
                    store.remove(it)
                    it.deleteRecursively()
                    manager.logger.log(TAG, RemoveLog(it))
                }
            }
        }

        manager.logger.log(TAG, FinishLog(removedCount))
        // The in-memory entries are cleared under the store lock once the pass ends, whether or
        // not anything was removed.
        synchronized(store.lock) {
            store.entries.clear()
        }
    }

    companion object {
        private const val TAG = "MediaFileCacheManager"
    }
}
