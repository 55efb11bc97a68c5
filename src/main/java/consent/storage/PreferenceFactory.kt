/*
 * Namespaces preference keys under a fixed prefix and wraps typed entries from the rx-backed
 * Preferences as Preference objects. Every typed method first goes through buildKey, so factories
 * with different prefixes over the same Preferences do not read each other's keys.
 */
package consent.storage

import prefs.Preference
import prefs.Preferences

class PreferenceFactory(
    val prefix: String,
    val prefs: Preferences
) {

    /**
     * For example, prefix "lat" and key "x" give "lat_x".
     */
    fun buildKey(key: String): String {
        return "${prefix}_${key}"
    }

    fun booleanPref(key: String): Preference<Boolean> {
        val prefKey = buildKey(key)
        // A missing boolean reads as false and a missing long reads as 0, but intPref takes its
        // default from the caller as its first argument.
        return Preference(prefs.rxPreferences.getBoolean(prefKey, false))
    }

    fun intPref(
        defaultValue: Int,
        key: String
    ): Preference<Int> {
        val prefKey = buildKey(key)
        return Preference(prefs.rxPreferences.getInteger(prefKey, defaultValue))
    }

    fun longPref(key: String): Preference<Long> {
        val prefKey = buildKey(key)
        return Preference(prefs.rxPreferences.getLong(prefKey, 0L))
    }

    /**
     * The serializer converts the stored value, and default is returned when the key is absent.
     */
    fun <T : Any> objectPref(
        key: String,
        default: T,
        serializer: Preference.Converter<T>
    ): Preference<T> {
        val prefKey = buildKey(key)
        return Preference(prefs.rxPreferences.getObject(prefKey, default, serializer))
    }
}
