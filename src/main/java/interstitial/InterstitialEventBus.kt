/*
 * Passes interstitial events from the load cycles to their listeners through a shared flow, and
 * holds the trigger flow.
 */
package interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Carries the load cycles' events, and the [triggers] on which they try to start a load.
 */
class InterstitialEventBus(val triggers: Flow<Unit>) {

    private val eventFlow = MutableSharedFlow<InterstitialEvent>(extraBufferCapacity = 16)

    val events: SharedFlow<InterstitialEvent> = eventFlow

    fun post(event: InterstitialEvent) {
        // Never suspends; with no collector the event is lost, since nothing is replayed.
        eventFlow.tryEmit(event)
    }
}
