/*
 * Reads and writes the wipe flag and the agate state in one app-private SharedPreferences file,
 * whose name StopAppManager spares when it clears data.
 */
package app.stop

import android.content.Context
import android.content.SharedPreferences
import app.state.AppState

/**
 * Settings that outlive a wipe of the app's data: whether the data was wiped, and the agate state
 * that asked for it.
 */
class CacheSettings(context: Context) {

    /**
     * Uses the application context, so holding this object keeps no activity alive.
     */
    private val prefs = context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun preferences(): SharedPreferences = prefs

    fun isWiped(): Boolean = prefs.getBoolean("app_cache_wiped", false)

    /**
     * Keys that were never saved read as false and 0, so a fresh install yields AppState().
     */
    fun agateState(): AppState = AppState(
        enabled = prefs.getBoolean("agate_enabled", false),
        flags = prefs.getInt("agate_flags", 0),
        levels = prefs.getInt("agate_levels", 0),
    )

    fun saveAgateState(state: AppState) {
        // apply() writes to disk in the background; reads in this process see the new values at
        // once.
        prefs.edit()
            .putBoolean("agate_enabled", state.enabled)
            .putInt("agate_flags", state.flags)
            .putInt("agate_levels", state.levels)
            .apply()
    }

    /**
     * A one-line summary for logs.
     */
    fun currentSettings(): String = "wiped=${isWiped()}, agate=${agateState()}"

    companion object {
        const val FILE_NAME = "app_cache_settings"
    }
}
