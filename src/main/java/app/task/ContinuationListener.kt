package app.task

import com.adjust.sdk.OnIsEnabledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Forwards a Play Services [Task] completion event into a [CancellableContinuation] so the
 * coroutine that suspended on it can be resumed.
 *
 * Resume order:
 *  1. If the task has a non-null exception, it is delivered via [CancellableContinuation.resumeWithException].
 *  2. Else if the task was cancelled, the continuation is cancelled.
 *  3. Otherwise the task result (possibly `null`) is delivered via [CancellableContinuation.resume].
 *
 * [onIsEnabledRead] resumes the continuation with the read flag, but only while the continuation
 * is still active.
 */
class ContinuationListener(
    @JvmField val continuation: CancellableContinuation<Any?>,
) : OnCompleteListener<Any?>, OnIsEnabledListener {

    override fun onComplete(task: Task<Any?>) {
        // The exception is checked before cancellation, so a task that reports both resumes with
        // the exception.
        val taskException = task.exception
        if (taskException != null) {
            continuation.resumeWithException(taskException)
            return
        }
        if (task.isCanceled) {
            continuation.cancel()
            return
        }
        // Reached only for a successful task; its result may be null.
        continuation.resume(task.result)
    }

    override fun onIsEnabledRead(isEnabled: Boolean) {
        // Skips resuming once the continuation is cancelled or already resumed, so a late or
        // repeated callback is dropped.
        if (continuation.isActive) {
            continuation.resume(isEnabled)
        }
    }
}
