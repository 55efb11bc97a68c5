/*
 * Turns an analytics event into a storage event whose params are a JSON string holding only
 * config-allowed keys. Null stays JSON null; strings, booleans and Int, Long, Float or Double keep
 * their JSON type; any other value is stored as its toString text.
 */
package app.analytics2

import app.analytics.module.AnalyticsLog
import app.analytics2.config.ConfigValue
import com.lorrafen.analytics.event.AnalyticsEvent
import com.google.gson.JsonObject

class EventParamsMapper(
    private val filterProvider: () -> ConfigValue
) {

    fun toDto(event: AnalyticsEvent): app.analytics2.storage.AnalyticsEvent {
        val params = JsonObject().apply {
            // filterProvider is invoked once per key, so a config change during the loop applies
            // to the keys checked after it.
            event.data.keySet()
                .filter { filterProvider().allowedKeys.contains(it) }
                .forEach { key ->
                    when (val value = event.data[key]) {
                        null -> add(key, null)
                        is String -> addProperty(key, value)
                        is Int, is Long, is Float, is Double -> addProperty(key, value as Number)
                        is Boolean -> addProperty(key, value)
                        else -> addProperty(key, value.toString())
                    }
                }
        }.toString()

        AnalyticsLog.i { "[FAIRFAX][PARAMS][FILTER]: Event: ${event.name}, params: $params" }
        return app.analytics2.storage.AnalyticsEvent(
            name = event.name,
            timestamp = event.timestamp,
            params = params
        )
    }
}
