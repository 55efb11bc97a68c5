/*
 * Lets callers sharing a TaskSlot join one running task: the first to claim the empty slot runs
 * its own, others cancel theirs and await the holder's result.
 */
package coroutines2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.yield

internal class SingleRunnerJoin(
    private val scope: CoroutineScope,
    private val slot: TaskSlot<Any?>,
    private val task: suspend () -> Any?,
) {

    suspend fun run(): Any? {
        // Lazy, so a losing caller's task is cancelled before its body ever runs.
        val candidate = scope.async(start = CoroutineStart.LAZY) { task() }

        candidate.invokeOnCompletion(SlotReleaseHandler(slot, candidate))

        while (true) {
            if (slot.current.compareAndSet(null, candidate)) {
                return candidate.await()
            }
            // Another task holds the slot: join it instead of starting this one
            val previous = slot.current.get()
            if (previous != null) {
                candidate.cancel()
                return previous.await()
            }
            // The slot emptied after the failed claim, so retry.
            yield()
        }
    }
}
