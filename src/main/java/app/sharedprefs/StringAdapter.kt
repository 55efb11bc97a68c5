/*
 * Stores nullable Strings under a key and removes the key for null. Reads return the stored
 * string, or the caller's default when the key is absent.
 */
package app.sharedprefs

import android.content.SharedPreferences

import java.io.Serializable

internal object StringAdapter : PreferenceAdapter<String?> {
    override fun write(key: String, value: String?, editor: SharedPreferences.Editor) {
        if (value == null) {
            editor.remove(key)
        } else {
            editor.putString(key, value)
        }
    }

    override fun read(key: String, sharedPreference: SharedPreferences, defaultValue: Serializable?): Any? {
        return if (sharedPreference.contains(key)) {
            // Contains was checked, so a present string entry is returned rather than the null
            // fallback.
            sharedPreference.getString(key, null)
        } else {
            defaultValue
        }
    }
}
