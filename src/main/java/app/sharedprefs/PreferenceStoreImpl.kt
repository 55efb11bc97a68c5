/*
 * Creates typed preferences over one SharedPreferences file, pairing each type with its adapter
 * and giving every preference the same change flow. It also offers a whole-file clear and batched
 * edits.
 */
package app.sharedprefs

import android.annotation.SuppressLint
import android.content.SharedPreferences

import androidx.core.content.edit

import kotlinx.coroutines.CoroutineScope

/**
 * [PreferenceStore] backed by [CoroutineSharedPreferences].
 */
internal class PreferenceStoreImpl(
    prefs: SharedPreferences,
    scope: CoroutineScope
) : PreferenceStore {

    /**
     * Built once per store, so every preference created here shares one changesFlow and one
     * listener registration while observed.
     */
    private val preferences = CoroutineSharedPreferences(prefs, scope)
    /**
     * Exposes the wrapper so callers can reach the raw preferences or the key flow directly.
     */
    val core: CoroutineSharedPreferences get() = preferences

    override fun getInt(defaultValue: Int, key: String): DefaultPreference<Int> {
        return DefaultPreference(preferences.preferences, key, defaultValue, IntAdapter, preferences.changesFlow)
    }

    override fun getLong(defaultValue: Long, key: String): DefaultPreference<Long> {
        return DefaultPreference(preferences.preferences, key, defaultValue, LongAdapter, preferences.changesFlow)
    }

    override fun getLongOrNull(key: String): NullablePreference<Long> {
        return NullablePreference(preferences.preferences, key, LongAdapter, preferences.changesFlow)
    }

    override fun getString(key: String, defaultValue: String): DefaultPreference<String> {
        return DefaultPreference(preferences.preferences, key, defaultValue, StringAdapter, preferences.changesFlow)
    }

    override fun getStringOrNull(key: String): NullablePreference<String> {
        return NullablePreference(preferences.preferences, key, StringAdapter, preferences.changesFlow)
    }

    /**
     * Nullable and default Double preferences both use DoubleAdapter, so they read and write the
     * same bit-encoded long entry.
     */
    override fun getDoubleOrNull(key: String): NullablePreference<Double> {
        return NullablePreference(preferences.preferences, key, DoubleAdapter, preferences.changesFlow)
    }

    override fun getDouble(key: String, defaultValue: Double): DefaultPreference<Double> {
        return DefaultPreference(preferences.preferences, key, defaultValue, DoubleAdapter, preferences.changesFlow)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): DefaultPreference<Boolean> {
        return DefaultPreference(preferences.preferences, key, defaultValue, BooleanAdapter, preferences.changesFlow)
    }

    /**
     * Erases each value from shared prefs file.
     */
    @SuppressLint("ApplySharedPref")
    override fun clear() {
        // commit = true blocks until the write finishes, so the file is empty once clear returns.
        preferences.preferences.edit(commit = true) {
            clear()
        }
    }

    /**
     * Applies [block] to a new editor, then commits or applies the changes.
     */
    fun edit(block: SharedPreferences.Editor.() -> Unit, commit: Boolean) {
        // Runs block on a fresh editor; nothing is saved until the commit or apply below, and
        // commit's Boolean result is discarded.
        preferences.preferences.edit().apply {
            block()
            if (commit) {
                commit()
            } else {
                apply()
            }
        }
    }
}
