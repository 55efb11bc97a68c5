/*
 * Stores Doubles as their raw 64-bit pattern in a long entry and decodes them back. Null, NaN or
 * infinite values remove the key instead.
 */
package app.sharedprefs

import android.content.SharedPreferences

import java.io.Serializable

internal object DoubleAdapter : PreferenceAdapter<Double?> {
    override fun write(key: String, value: Double?, editor: SharedPreferences.Editor) {
        if (value == null || value.isNaN() || value.isInfinite()) {
            editor.remove(key)
        } else {
            editor.putLong(key, value.toBits())
        }
    }

    override fun read(key: String, sharedPreference: SharedPreferences, defaultValue: Serializable?): Any? {
        if (sharedPreference.contains(key)) {
            // falls back to a value stored as a string when it is not stored as long bits
            val result = runCatching { Double.fromBits(sharedPreference.getLong(key, 0)) }.getOrNull()
                ?: runCatching { sharedPreference.getString(key, "")?.toDouble() }.getOrNull()
            // A boolean entry fails both reads and yields the default, while a string "1.5" fails
            // getLong and parses to 1.5.
            return result ?: defaultValue
        }
        return defaultValue
    }
}
