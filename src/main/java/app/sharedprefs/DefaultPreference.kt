/*
 * Preference whose value falls back to a fixed default when the key is absent or the adapter reads
 * null.
 */
package app.sharedprefs

import android.content.SharedPreferences

import kotlinx.coroutines.flow.Flow

import java.io.Serializable

/**
 * Implementation of [BasePreference] which accepts default value of given preference.
 */
internal class DefaultPreference<T : Any>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Serializable,
    private val adapter: PreferenceAdapter<T?>,
    private val keysChanged: Flow<String>
) : BasePreference<T>() {

    /**
     * Returning PreferenceAdapter<T?> as PreferenceAdapter<T> compiles because the adapter is
     * contravariant in T.
     */
    override fun getAdapter(): PreferenceAdapter<T> {
        return adapter
    }

    /**
     * Example: getInt(5, k) with k unset makes IntAdapter return 5, which load casts to Int.
     */
    override fun load(): T {
        @Suppress("UNCHECKED_CAST")
        return (adapter.read(key, preferences, defaultValue) ?: defaultValue) as T
    }

    override fun getPreferences() = preferences

    override fun getKey() = key

    override fun getKeysChanged() = keysChanged
}
