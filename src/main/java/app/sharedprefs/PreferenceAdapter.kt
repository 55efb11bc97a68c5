/*
 * Contract for converting one value type to and from a SharedPreferences entry.
 */
package app.sharedprefs

import android.content.SharedPreferences

import java.io.Serializable

interface PreferenceAdapter<in T> {
    fun write(key: String, value: T, editor: SharedPreferences.Editor)
    fun read(key: String, sharedPreference: SharedPreferences, defaultValue: Serializable?): Any?
}
