/*
 * Preference with no default: load passes null as the default, so an absent key reads as null.
 */
package app.sharedprefs

import android.content.SharedPreferences

import kotlinx.coroutines.flow.Flow

/**
 * Implementation of [BasePreference] which does not have default value.
 */
internal class NullablePreference<T : Any>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val adapter: PreferenceAdapter<T?>,
    private val keysChanged: Flow<String>
) : BasePreference<T?>() {

    override fun getAdapter(): PreferenceAdapter<T?> {
        return adapter
    }

    override fun load(): T? {
        // With DoubleAdapter, an entry that decodes neither as bits nor as a string also yields
        // null.
        return adapter.read(key, preferences, null) as T?
    }

    override fun getPreferences() = preferences

    override fun getKey() = key

    override fun getKeysChanged() = keysChanged
}
