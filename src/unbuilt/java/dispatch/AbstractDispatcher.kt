/*
 * Handles scheduling and cancellation by setting the cancelled flag of a Cancellable task and
 * passing the task to the subclass's dispatch.
 */
package dispatch

import cancellation.Cancellable

abstract class AbstractDispatcher : TaskDispatcher {

    final override fun schedule(task: Runnable, delay: Long) {
        runSafely(task, cancelled = false)
        scheduleDelayed(delay, task)
    }

    final override fun cancel(task: Runnable) {
        runSafely(task, cancelled = true)
    }

    abstract fun dispatch(runnable: Runnable)

    abstract fun scheduleDelayed(delay: Long, runnable: Runnable)

    /**
     * Each step swallows its exceptions, so dispatch still runs after a failing setCancelled, and
     * a failing dispatch is not reported.
     */
    fun runSafely(runnable: Runnable, cancelled: Boolean) {
        runCatching {
            (runnable as? Cancellable)?.setCancelled(cancelled)
        }

        runCatching {
            dispatch(runnable)
        }
    }

}
