package app.core

// 100 stops and 101 starts the monitoring.
internal fun StabilityTrackerImpl.handleCounter(count: Int) {
    val killer = anrKiller
    when (count) {
        // Any other count is ignored.
        100 -> killer.stopMonitoring()
        101 -> killer.startMonitoring()
    }
}
