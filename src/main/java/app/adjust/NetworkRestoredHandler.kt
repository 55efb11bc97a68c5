package app.adjust

import java.util.logging.Level

/** При восстановлении сети, если данные Adjust ещё не валидны, сбрасываем попытки и (при необходимости) перезапускаем ожидание. */
class NetworkRestoredHandler(private val tracker: AdjustStateTrackerImpl) : (Boolean) -> Unit {
    override fun invoke(isAdjustDataReady: Boolean) {
        // Continues only when the value is false.
        if (isAdjustDataReady) return

        if (tracker.logger.isEnabled)
            tracker.logger.logger.log(Level.FINE, "[AdjustStateTracker] Network available and Adjust data not valid: reset attempt traker.")
        // Resets the backoff so the next wait starts again at 0.1 seconds.
        tracker.retryAttempts.set(0)

        val job = tracker.job ?: return
        // Restarts a running wait loop so it picks up the reset delay schedule.
        if (job.isActive) {
            job.cancel()
            tracker.subscribeForActivityUpdates()
        }
    }

}
