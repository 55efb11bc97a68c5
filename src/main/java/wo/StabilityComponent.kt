/*
 * A lazily built, process-wide instance owns one StorageSpaceMonitor and reports the available
 * bytes of its latest reading, or -1 when the read gives nothing.
 */
package wo

import app.storage.StorageSpaceMonitor

/**
 * The device's state that the game asks about, such as its free storage; one per process.
 */
class StabilityComponent private constructor() {

    private val storageSpaceMonitor = StorageSpaceMonitor()

    /**
     * The storage now; -1 bytes where it cannot be read.
     */
    fun memory(): Memory = Memory(storageSpaceMonitor.probe.readStat()?.availableBytes ?: -1L)

    data class Memory(val internalAvailable: Long)

    companion object {
        private val instance by lazy { StabilityComponent() }

        fun get(): StabilityComponent = instance
    }
}
