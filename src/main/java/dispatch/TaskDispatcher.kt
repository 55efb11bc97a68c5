/*
 * Dispatches Runnable tasks: execute means scheduling with zero delay, and offer reports any
 * thrown failure as false.
 */
package dispatch

interface TaskDispatcher {

    fun execute(task: Runnable) {
        schedule(task, 0)
    }

    fun schedule(task: Runnable, delay: Long)

    fun offer(task: Runnable): Boolean = runCatching {
        execute(task)
        true
    }.getOrDefault(false)

    fun cancel(task: Runnable)
}
