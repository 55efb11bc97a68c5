/*
 * Counts whole days since the first recorded launch and publishes the count through a StateFlow.
 * The constructor saves the first-start flag and launch time once, computes the current day, and
 * starts a loop on LifecycleCoroutines.scope. That loop sleeps until the next 24-hour boundary
 * measured from the launch time, then recomputes the day. Callers can either read getDays or
 * collect the flow.
 */
package day

import android.content.Context
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import java.util.logging.Level

import lifecycle.LifecycleCoroutines
import lifecyclelog.LifecycleLog
import session.SessionTracker

internal class DayTrackerImpl(context: Context, config: SessionTracker) : DayTracker {

    private val preferences: DayPreferences = DayPreferences(context)
    private val daysFlow: MutableStateFlow<Int>
    private var trackingJob: Job? = null

    init {
        // The flag key also marks that both values were saved, so later constructions keep the
        // original launch time.
        if (preferences.contains(KEY_FROM_FIRST_START).not()) {
            // A session count of 0 or 1 is treated as a first start.
            val fromFirstStart = config.session.count <= 1
            preferences.putBoolean(KEY_FROM_FIRST_START, fromFirstStart)
            preferences.putLong(KEY_FIRST_LAUNCH_TIME, System.currentTimeMillis())
        }

        // Computed before the loop starts, so the flow holds the correct day before the loop's
        // first wait.
        val initialDay = calculateDays(preferences)
        daysFlow = MutableStateFlow(initialDay)
        if (LifecycleLog.isEnabled) {
            LifecycleLog.logger.log(Level.INFO, "[DayTracker] Start day tracking. Current day: $initialDay")
        }

        startTracking()
    }

    /**
     * The false default applies only when the key is missing, and init writes the key when it is
     * absent.
     */
    override fun isFirstStart(): Boolean {
        return preferences.getBoolean(KEY_FROM_FIRST_START, false)
    }

    override fun getDays(): Int = daysFlow.value

    override fun getDaysFlow(): StateFlow<Int> = daysFlow.asStateFlow()

    private fun startTracking() {
        // Cancels any earlier loop so that only one job writes to daysFlow.
        trackingJob?.cancel()
        trackingJob = LifecycleCoroutines.scope.launch {
            while (isActive) {
                // Time left until the next full day counted from the first launch
                val timeDiff = (System.currentTimeMillis() -
                        preferences.getLong(KEY_FIRST_LAUNCH_TIME, DEFAULT_VALUE_FOR_FIRST_LAUNCH_TIME)) % DAY_MILLIS
                // Example: with launch at 0 and now at 36 hours, timeDiff is 12 hours and the wait
                // is 12 hours. The wait ends at 48 hours, when the day becomes 2.
                val delayUntilNextDay = DAY_MILLIS - timeDiff

                if (delayUntilNextDay > 0) {
                    if (LifecycleLog.isEnabled) {
                        LifecycleLog.logger.log(
                            Level.CONFIG,
                            "[DayTracker] Delay until new day: ${TimeUnit.MILLISECONDS.toMinutes(delayUntilNextDay)}"
                        )
                    }
                    delay(delayUntilNextDay)
                }

                val day = calculateDays(preferences)
                if (LifecycleLog.isEnabled) {
                    LifecycleLog.logger.log(Level.CONFIG, "[DayTracker] New day: $day")
                }
                // StateFlow does not notify collectors when the assigned value equals the current
                // one.
                daysFlow.value = day
            }
        }
    }

    private companion object {
        /**
         * Default value for initial day of tracking.
         */
        private const val INITIAL_DAY = 0

        private const val KEY_FROM_FIRST_START = "from_first_start"
        private const val KEY_FIRST_LAUNCH_TIME = "first_open_date"
        private const val DEFAULT_VALUE_FOR_FIRST_LAUNCH_TIME = 0L

        private val DAY_MILLIS = TimeUnit.DAYS.toMillis(1)

        private fun calculateDays(preferences: DayPreferences): Int {
            val currentTime = System.currentTimeMillis()
            val firstLaunchTime = preferences.getLong(KEY_FIRST_LAUNCH_TIME, DEFAULT_VALUE_FOR_FIRST_LAUNCH_TIME)

            // When the clock is at or before the stored launch time, day 0 is returned instead of
            // a negative count.
            return if (currentTime > firstLaunchTime) {
                // Truncates to whole days, so 25 hours elapsed gives 1.
                TimeUnit.MILLISECONDS.toDays(currentTime - firstLaunchTime).toInt()
            } else {
                INITIAL_DAY
            }
        }
    }
}
