/*
 * Factory contract for typed preferences, with default or nullable variants, plus a clear of all
 * entries.
 */
package app.sharedprefs

/**
 * Creates preference entries of given types backed by this store.
 */
internal interface PreferenceStore {
    /**
     * getInt and getLong take the default before the key, while getString, getDouble and
     * getBoolean take the key first.
     */
    fun getInt(defaultValue: Int, key: String): DefaultPreference<Int>

    fun getLong(defaultValue: Long, key: String): DefaultPreference<Long>

    fun getLongOrNull(key: String): NullablePreference<Long>

    fun getString(key: String, defaultValue: String): DefaultPreference<String>

    fun getStringOrNull(key: String): NullablePreference<String>

    fun getDoubleOrNull(key: String): NullablePreference<Double>

    fun getDouble(key: String, defaultValue: Double): DefaultPreference<Double>

    fun getBoolean(key: String, defaultValue: Boolean): DefaultPreference<Boolean>

    fun clear()
}
