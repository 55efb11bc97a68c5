/*
 * Throttles how often a MediatorLiveData copies its source's value, and the Job kept in the shared
 * Ref marks a throttle window that is still open.
 */
package lifecycle

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Passes the current value on at once, then at most one more update after 300 ms
class SlowDownUpdatesAction(
    private val jobHolder: Ref.ObjectRef<Job?>,
    private val result: MediatorLiveData<Any?>,
    private val source: LiveData<Any?>,
    private val scope: LifecycleCoroutineScope
) : Function1<Any?, Unit> {

    override fun invoke(ignored: Any?) {
        val job = jobHolder.element
        // While a window is open, calls are dropped, and the delayed copy picks up whatever the
        // source holds by then.
        if (job != null) return

        result.value = source.value
        jobHolder.element = scope.launch {
            delay(300)
            if (result.value != source.value) {
                result.value = source.value
            }
            // Clearing the Ref closes the window. For example, calls at 0, 100 and 250 ms give a
            // copy at 0 and at most one more at 300.
            jobHolder.element = null
        }
    }

}
