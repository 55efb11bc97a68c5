/*
 * Debounces a LiveData: each new value cancels the pending delayed write and schedules its own.
 */
package consent.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val UPDATE_DELAY_MS = 100L

/**
 * Passes on only the value that stands for [UPDATE_DELAY_MS] ms, so quick changes in a row are
 * shown once.
 */
fun <T> LiveData<T>.slowDownUpdates(scope: CoroutineScope): LiveData<T> {
    val result = MediatorLiveData<T>()
    var pending: Job? = null
    result.addSource(this) { value ->
        pending?.cancel()
        // Values A at 0 ms and B at 50 ms: A's job is cancelled and B appears at 150 ms. Setting
        // result.value needs the main thread, so scope must run there.
        pending = scope.launch {
            delay(UPDATE_DELAY_MS)
            result.value = value
        }
    }
    return result
}
