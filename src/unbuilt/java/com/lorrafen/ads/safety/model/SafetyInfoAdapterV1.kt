/*
 * Reads and writes SafetyInfo as a JSON object with the string keys id, type, creative_id and
 * network, using the same key names in both directions. Deserialize turns a null or JSON null into
 * null and otherwise always builds a SafetyInfoData. Serialize writes JsonNull for a null input.
 */
package com.lorrafen.ads.safety.model

import com.lorrafen.ads.AdNetwork
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import f.h.b.j0.SafetyId
import f.h.b.v0.k.SafetyInfo
import f.h.b.v0.k.SafetyInfoData
import f.h.b.AdType
import f.h.g.j0.JsonUtils
import java.lang.reflect.Type

internal class SafetyInfoAdapterV1 : JsonSerializer<SafetyInfo>, JsonDeserializer<SafetyInfo> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SafetyInfo? {
        if (json == null || json is JsonNull) return null
        val jsonObject: JsonObject = json.asJsonObject
        // A missing key does not fail here: each lookup falls back to an empty string before it
        // reaches SafetyId, AdType.fromString or AdNetwork.fromString.
        val id = SafetyId(JsonUtils.getString(jsonObject, "id") ?: "")
        val type = AdType.fromString(JsonUtils.getString(jsonObject, "type") ?: "")
        val creativeId = JsonUtils.getString(jsonObject, "creative_id") ?: ""
        val network = AdNetwork.fromString(JsonUtils.getString(jsonObject, "network") ?: "")
        return SafetyInfoData(id, type, creativeId, network)
    }

    override fun serialize(
        safetyInfo: SafetyInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        if (safetyInfo == null) {
            return JsonNull.INSTANCE
        }

        val json = JsonObject().apply {
            addProperty("id", safetyInfo.id.id)
            // Type and network are written as their value strings, the same form that fromString
            // is given when reading back.
            addProperty("type", safetyInfo.adType.value)
            addProperty("creative_id", safetyInfo.creativeId)
            addProperty("network", safetyInfo.network.value)
        }

        return json
    }
}
