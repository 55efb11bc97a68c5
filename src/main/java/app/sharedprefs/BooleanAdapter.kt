/*
 * Stores nullable Booleans under a key and removes the key for null. Reads return the stored flag,
 * or the caller's default when the key is absent.
 */
package app.sharedprefs

import android.content.SharedPreferences

import java.io.Serializable

internal object BooleanAdapter : PreferenceAdapter<Boolean?> {
    override fun write(key: String, value: Boolean?, editor: SharedPreferences.Editor) {
        if (value == null) {
            editor.remove(key)
        } else {
            editor.putBoolean(key, value)
        }
    }

    override fun read(key: String, sharedPreference: SharedPreferences, defaultValue: Serializable?): Any? {
        return if (sharedPreference.contains(key)) {
            // Contains was checked first, so the false fallback is not reached.
            sharedPreference.getBoolean(key, false)
        } else {
            defaultValue
        }
    }
}
