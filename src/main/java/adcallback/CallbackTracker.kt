/*
 * Passes state codes on a shared flow. track never suspends, and it drops a code when no one
 * collects or 64 are waiting.
 */
package adcallback

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The state codes of a format's ads, as they pass.
 */
class CallbackTracker {

    val callbacks = MutableSharedFlow<Int>(extraBufferCapacity = 64)

    fun track(event: Int) {
        callbacks.tryEmit(event)
    }
}
