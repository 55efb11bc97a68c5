/*
 * Stores one consent's state and its two times as preferences from prefFactory under the keys
 * state, timestamp and lastModifiedTimestamp, and makes further map preferences that are stored as
 * JSON.
 */
package consent.core

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import consent.storage.PreferenceFactory
import prefs.Preference

/**
 * Consent settings under the keys of [prefFactory]; the state reads as [defaultValue] while unset.
 */
open class BaseConsentSettings<T : Any>(
    val prefFactory: PreferenceFactory,
    defaultValue: T,
    converter: Preference.Converter<T>,
) : ConsentSettings<T> {

    override val state: Preference<T> = prefFactory.objectPref("state", defaultValue, converter)
    override val timestamp: Preference<Long> = prefFactory.longPref("timestamp")
    override val lastModifiedTimestamp: Preference<Long> = prefFactory.longPref("lastModifiedTimestamp")

    /**
     * A map stored as JSON; it reads as empty while unset.
     */
    fun <K, V> jsonPreference(key: String, gson: Gson, type: TypeToken<Map<K, V>>): Preference<Map<K, V>> =
        prefFactory.objectPref(key, emptyMap(), object : Preference.Converter<Map<K, V>> {
            // The same gson and type are used in both directions, so a map round-trips as the
            // TypeToken describes; malformed stored JSON makes Gson throw on read.
            override fun deserialize(serialized: String): Map<K, V> = gson.fromJson(serialized, type)

            override fun serialize(value: Map<K, V>): String = gson.toJson(value)
        })
}
