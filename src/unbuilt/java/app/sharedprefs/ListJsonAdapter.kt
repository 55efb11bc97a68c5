/*
 * Persists a value as Gson JSON text and reads it back as a list using the type from
 * DeserializeType. A missing key returns the caller's default.
 */
package app.sharedprefs

import android.content.SharedPreferences

import app.revenue.RevenueHistoryState
import app.revenue.RevenueHistoryStore

import com.lorrafen.metrics.metrics.DeserializeType

import java.io.Serializable

internal class ListJsonAdapter<T : Any>(private val converter: RevenueHistoryState) : PreferenceAdapter<T?> {
    override fun write(key: String, value: T?, editor: SharedPreferences.Editor) {
        // Null is not removed: Gson writes it as the text null, which read then turns into the
        // converter's records.
        editor.putString(key, RevenueHistoryStore.gson.toJson(value))
    }

    override fun read(key: String, sharedPreference: SharedPreferences, defaultValue: Serializable?): Any? {
        val json = sharedPreference.getString(key, null)
        if (json != null) {
            val res = RevenueHistoryStore.gson.fromJson(json, DeserializeType().type) as List<T>?

            // a null deserialization result falls back to the converter's records
            return res ?: converter.records
        }
        return defaultValue
    }
}
