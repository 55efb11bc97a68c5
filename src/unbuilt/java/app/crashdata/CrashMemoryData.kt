package app.crashdata

import app.deviceinfo.DiskInfo
import app.deviceinfo.MemorySnapshot

/**
 * RAM and disk readings captured for a crash report.
 */
data class CrashMemoryData(
    val ramInfo: MemorySnapshot,
    val diskInfo: DiskInfo,
)
