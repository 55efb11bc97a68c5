/*
 * Keeps the euid in protected preferences and mirrors it in a state flow. Reads come from memory,
 * and collectors see each change.
 */
package kn

import android.content.Context
import app.common.getSharedPreferencesProtected
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps the euid in the SDK's preferences.
 */
internal class EuidStorage(context: Context) {

    private val prefs = context.getSharedPreferencesProtected("euid")

    val state = State()

    inner class State {
        // Loads the stored value once, when the storage is made.
        private val flow = MutableStateFlow(prefs.getString(KEY, "").orEmpty())

        fun get(): String = flow.value

        fun set(value: String) {
            // Writes the preference before updating the flow. apply writes in the background, and
            // the flow skips a value equal to the current one.
            prefs.edit().putString(KEY, value).apply()
            flow.value = value
        }

        fun asFlow(): Flow<String> = flow
    }

    private companion object {
        const val KEY = "euid"
    }
}
