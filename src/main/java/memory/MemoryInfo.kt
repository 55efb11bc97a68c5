/*
 * Copies the memory figures that ActivityManager reports into a plain value.
 */
package memory

import android.app.ActivityManager
import android.content.Context

/**
 * The device's memory in bytes, as the system reports it now.
 */
class MemoryInfo(val available: Long, val total: Long, val low: Boolean) {
    companion object {
        /**
         * Asks the system service for a new reading on every call; nothing is cached, so two calls
         * may differ.
         */
        fun read(context: Context): MemoryInfo {
            val info = ActivityManager.MemoryInfo()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
            return MemoryInfo(info.availMem, info.totalMem, info.lowMemory)
        }
    }
}
