package app.core

// 100 stops and 101 starts the thread counting.
internal fun StabilityTrackerImpl.handleThreadCount(count: Int) {
    val handler = threadCountHandler
    when (count) {
        // Any other count is ignored.
        100 -> handler.stopCounting()
        101 -> handler.startCounting()
    }
}
