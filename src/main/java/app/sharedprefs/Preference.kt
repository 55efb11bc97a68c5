package app.sharedprefs

import android.content.SharedPreferences

import kotlinx.coroutines.flow.Flow

/**
 * Representation of single shared prefs entry. Keeps single type with associated typed adapter.
 */
interface Preference<T> {
    /**
     * Flow that is reacting to changes to given pref.
     */
    fun asFlow(): Flow<T>

    /**
     * Set given value to pref.
     */
    fun set(value: T)

    /**
     * Writes given value to the passed prefs editor.
     */
    fun write(editor: SharedPreferences.Editor, value: T)

    /**
     * Getter for pref value.
     */
    fun get(): T

    /**
     * Checking whether pref with this key exists in SharedPreferences.
     */
    fun exists(): Boolean

    /**
     * Deletes pref from SharedPreferences.
     */
    fun delete()
}
