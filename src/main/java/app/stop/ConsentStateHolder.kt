/*
 * Publishes the agate state as a StateFlow seeded from CacheSettings at construction. sendEvent
 * saves and publishes the params of each AppliesReceived event, then forwards every event to the
 * sender. refresh reloads the state from storage, and awaitConfig waits for the first server
 * answer in this process.
 */
package app.stop

import activitytracking.ActivityTracker
import agateconsent.AgateApi
import agateconsent.AgateEvent
import android.content.Context
import app.state.AppState
import consentevents.EventSender
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps the agate state that the consent server gave with its last answer, stored in
 * [cacheSettings], and reports agate's events.
 */
class ConsentStateHolder(
    context: Context,
    private val cacheSettings: CacheSettings,
    private val eventSender: EventSender,
    activityTracker: ActivityTracker,
) : AgateApi {

    private val mutableState = MutableStateFlow(cacheSettings.agateState())
    /**
     * Completes on the first AppliesReceived; later complete calls have no effect.
     */
    private val configReceived = CompletableDeferred<Unit>()

    override val state: StateFlow<AppState> = mutableState.asStateFlow()

    /**
     * An answer of the server replaces the stored agate state.
     */
    fun sendEvent(event: AgateEvent) {
        if (event is AgateEvent.AppliesReceived) {
            // Saved before publishing, so a refresh() made after a collector sees the new value
            // reads the same state.
            cacheSettings.saveAgateState(event.params)
            mutableState.value = event.params
            configReceived.complete(Unit)
        }
        // Every event is forwarded, including the ones that change no state.
        eventSender.send(event)
    }

    /**
     * Reads the stored agate state again.
     */
    suspend fun refresh() {
        mutableState.value = cacheSettings.agateState()
    }

    /**
     * Suspends until the server has given the agate state in this process.
     */
    suspend fun awaitConfig() {
        // A state loaded from storage does not complete this; only a server answer in this process
        // does.
        configReceived.await()
    }
}
