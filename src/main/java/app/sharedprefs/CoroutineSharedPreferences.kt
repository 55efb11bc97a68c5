/*
 * Turns preference change callbacks into a hot shared flow of changed keys that many collectors
 * observe through one listener.
 */
package app.sharedprefs

import android.content.SharedPreferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted.Companion.WhileSubscribed
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

/**
 * Wraps [SharedPreferences] with a shared flow of changed keys.
 */
internal class CoroutineSharedPreferences(
    sharedPreferences: SharedPreferences,
    scope: CoroutineScope
) {

    /**
     * Wrapped [SharedPreferences] object.
     */
    val preferences: SharedPreferences = sharedPreferences

    /**
     * Flow that fires back on each change made to shared preferences file.
     */
    val changesFlow: SharedFlow<String> = callbackFlow<String> {
        val listener = KeysChangedListener(this)
        // WhileSubscribed registers the listener with the first collector and stops after the last
        // one leaves; replay 0 gives new collectors no past keys.
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // Suspends until the flow is cancelled, then runs ListenerCleanup with this wrapper and
        // the listener.
        awaitClose(ListenerCleanup(this@CoroutineSharedPreferences, listener))
    }.buffer(Channel.UNLIMITED)
        .shareIn(scope, WhileSubscribed(), 0)
}
