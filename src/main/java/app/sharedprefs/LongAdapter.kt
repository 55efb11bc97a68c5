/*
 * Stores nullable Longs under a key and removes the key for null. Reads return the stored long, or
 * the caller's default when the key is absent.
 */
package app.sharedprefs

import android.content.SharedPreferences

import java.io.Serializable

internal object LongAdapter : PreferenceAdapter<Long?> {
    override fun write(key: String, value: Long?, editor: SharedPreferences.Editor) {
        if (value == null) {
            editor.remove(key)
        } else {
            editor.putLong(key, value)
        }
    }

    override fun read(key: String, sharedPreference: SharedPreferences, defaultValue: Serializable?): Any? {
        return if (sharedPreference.contains(key)) {
            // The 0 fallback is unused because contains was checked.
            sharedPreference.getLong(key, 0)
        } else {
            defaultValue
        }
    }
}
