/*
 * Keeps a nullable double as a string in shared preferences: null removes the key, a number is
 * stored by toString (1.5 as "1.5"), and a stored string that does not parse reads as null.
 */
package valderia

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A price floor kept under [key]; null when none is stored.
 */
class FloorPrefDelegate(
    private val prefs: SharedPreferences,
    private val key: String
) : ReadWriteProperty<Any?, Double?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Double? =
        prefs.getString(key, null)?.toDoubleOrNull()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Double?) {
        prefs.edit().apply { if (value == null) remove(key) else putString(key, value.toString()) }.apply()
    }
}
