/*
 * Wraps one named SharedPreferences file with typed boolean and long reads, writes and a key
 * check. Each put runs its own edit block, so every key is saved separately with apply by default.
 */
package day

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

import app.sharedprefs.openPreferences

internal class DayPreferences(context: Context) {
    /**
     * Opened once per instance through openPreferences, which is given the context and the file
     * name.
     */
    val preferences: SharedPreferences = openPreferences(context, "com.lorrafen.day.SETTINGS")

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit { putBoolean(key, value) }
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return preferences.getLong(key, defaultValue)
    }

    fun contains(key: String): Boolean {
        return preferences.contains(key)
    }

    fun putLong(key: String, value: Long) {
        preferences.edit { putLong(key, value) }
    }
}
