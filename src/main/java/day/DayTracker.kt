package day

import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes the journey day as whole days elapsed since the first recorded launch, starting at 0.
 */
interface DayTracker {

    /**
     * Checks if there is a first launch of the application.
     */
    fun isFirstStart(): Boolean

    /**
     * Current user journey day.
     */
    fun getDays(): Int

    /**
     * Notifies when there is a new day.
     */
    fun getDaysFlow(): StateFlow<Int>
}
