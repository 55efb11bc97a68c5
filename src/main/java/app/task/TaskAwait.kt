package app.task

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends the current coroutine until this [Task] is complete and returns its result.
 *
 * @return the result of the task.
 * @throws Exception the task's own exception if it failed.
 * @throws CancellationException if the task was cancelled.
 */
internal suspend fun <T> Task<T>.awaitTask(): T? {
    // A task that has already completed is answered at once, without suspending or registering a
    // listener.
    if (isComplete) {
        val exception = exception
        if (exception != null) {
            throw exception
        } else if (isCanceled) {
            // Mirrors the listener order: an exception wins over cancellation.
            throw CancellationException("Task $this was cancelled normally.")
        }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }
    // The casts to Any? let one untyped listener serve every result type.
    return suspendCancellableCoroutine { cont ->
        @Suppress("UNCHECKED_CAST")
        (this as Task<Any?>).addOnCompleteListener(
            DirectExecutor,
            ContinuationListener(cont as CancellableContinuation<Any?>),
        )
    }
}
