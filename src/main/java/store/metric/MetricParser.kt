/*
 * Converts one JSON object into a Metric DTO, reading key, ttl, type and value in that order. It
 * throws JsonParseException at the first field that is absent or, for ttl and type, not one of the
 * listed strings.
 */
package store.metric

import com.google.gson.JsonElement
import com.google.gson.JsonParseException

object MetricParser {
    fun parse(jsonElement: JsonElement?): Metric {
        val jsonObject = jsonElement?.asJsonObject
            ?: throw JsonParseException("Expected a JsonObject")

        val key = jsonObject["key"]?.asString
            ?: throw JsonParseException("Missing 'key' field")

        // An unrecognised string also ends in the 'Missing' message, for example "Session" with a
        // capital S.
        val ttl = when (jsonObject["ttl"]?.asString) {
            "lifetime" -> StoredValue.Ttl.Lifetime
            "infinite" -> StoredValue.Ttl.Infinite
            "session" -> StoredValue.Ttl.Session
            "sessionNs" -> StoredValue.Ttl.SessionNs
            else -> null
        } ?: throw JsonParseException("Missing 'ttl' field")

        // "Float" maps to TDouble, so {"type":"Float","value":2.5} yields a DoubleProductMetricDto
        // holding 2.5.
        val type = when (jsonObject["type"]?.asString) {
            "String" -> ValueType.TString
            "Int" -> ValueType.TInt
            "Float" -> ValueType.TDouble
            else -> null
        } ?: throw JsonParseException("Missing 'type' field")

        val valuePrimitive = jsonObject["value"]?.asJsonPrimitive
            ?: throw JsonParseException("Missing 'value' field")

        return when (type) {
            ValueType.TInt -> Metric.IntProductMetricDto(key, ttl, valuePrimitive.asInt)
            ValueType.TDouble -> Metric.DoubleProductMetricDto(key, ttl, valuePrimitive.asDouble)
            ValueType.TString -> Metric.StringProductMetricDto(key, ttl, valuePrimitive.asString)
        }
    }
}
