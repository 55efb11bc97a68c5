/*
 * A function object used as a flow's close action: calling it detaches a change listener from the
 * owner's preferences.
 */
package app.sharedprefs

import android.content.SharedPreferences

/**
 * Unregisters [listener] from the preferences of [owner] once the flow of changed keys closes.
 */
internal class ListenerCleanup(
    private val owner: CoroutineSharedPreferences,
    private val listener: SharedPreferences.OnSharedPreferenceChangeListener,
) : () -> Unit {
    override fun invoke() {
        owner.preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
