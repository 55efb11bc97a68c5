/*
 * Polls free space on the data directory every ten seconds on an IO coroutine and notifies each
 * registered listener while the available fraction stays below one tenth. StorageProbe reads the
 * statistics, StorageSpaceStat derives the ratios, and each start() call launches one more
 * independent polling loop.
 */
package app.storage

import android.os.Environment
import android.os.StatFs
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.receivers.DispatcherHolder

class StorageSpaceMonitor {

    val probe = StorageProbe(dir = Environment.getDataDirectory())

    private val scope by lazy { CoroutineScope(SupervisorJob() + DispatcherHolder.io) }

    val listeners = CopyOnWriteArraySet<StorageListener>()

    private val interval = 10.seconds

    private val threshold = 0.1.coerceIn(0.0, 1.0)

    fun start() {
        scope.launch {
            while (isActive) {
                // Listener exceptions are swallowed so polling continues, and the delay still runs
                // afterwards.
                runCatching {
                    val stat = probe.readStat()
                    if (stat != null && stat.availableRatio < threshold) {
                        listeners.forEach { it.onStorageLow(stat) }
                    }
                }
                delay(interval)
            }
        }
    }

    interface StorageListener {
        fun onStorageLow(stat: StorageSpaceStat) = Unit
    }

    class StorageProbe(private val dir: File) {
        fun readStat(): StorageSpaceStat? {
            return try {
                val stats = StatFs(dir.absolutePath)
                StorageSpaceStat(stats.totalBytes, stats.availableBytes)
            }
            catch (e: Throwable) {
                // Unreadable statistics become null, which the polling loop simply skips.
                null
            }
        }
    }

    data class StorageSpaceStat(
        val totalBytes: Long,
        val availableBytes: Long
    ) {
        /**
         * A zero total yields 0.0, which counts as low; e.g. 5 of 50 bytes gives exactly 0.1,
         * which is not below the threshold, so no notification is sent.
         */
        val availableRatio: Double = if (totalBytes == 0L) 0.0 else availableBytes.toDouble() / totalBytes.toDouble()
        val usedRatio: Double = 1 - availableRatio
    }
}
