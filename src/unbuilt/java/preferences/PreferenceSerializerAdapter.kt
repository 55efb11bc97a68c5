package preferences

import android.content.SharedPreferences

import serialization.SerializerProvider

import storage.PreferenceAdapter

/**
 * Implementation to read and write [T] object values using [SerializerProvider].
 */
internal class PreferenceSerializerAdapter<T>(private val serializer: SerializerProvider<T>) :
    PreferenceAdapter<T> {

    /**
     * Returns a preference value.
     *
     * @param key Name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     * @param preferences Preferences from which the raw string is read.
     * @return The preference value if it exists, or defaultValue. Throws ClassCastException if there
     * is a preference with this name that is not a String.
     */
    override fun read(key: String, defaultValue: T, preferences: SharedPreferences): T {
        // A missing key reads as null here, so absence falls back to defaultValue without
        // deserializing.
        val preference = preferences.getString(key, null)
        return if (preference != null) {
            // Any failure from deserialize propagates to the caller; no fallback to defaultValue
            // happens here.
            serializer.converter.deserialize(preference)
        } else {
            defaultValue
        }
    }

    /**
     * Sets a preference value.
     *
     * @param key The name of the preference to modify.
     * @param value The new value for the preference.
     * @param editor Shared preferences editor instance which is used to store the value.
     */
    override fun write(key: String, value: T, editor: SharedPreferences.Editor) {
        val preference = serializer.converter.serialize(value)
        // A null serialization is rejected so no key is ever stored without a string; reading it
        // back would silently return the default.
        if (preference == null) throw NullPointerException("Serialized string must not be null from value: $value")

        // Only stages the value; it is persisted when the caller commits or applies the editor.
        editor.putString(key, preference)
    }
}
