/*
 * Gson deserializer that builds an AdPartnerItem from a JSON object with an optional numeric
 * timeout and a required tests object whose entries map names to string values.
 */
package com.lorrafen.abtest.autodistributor.config

import abconfig.AdPartnerItem
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

class AbAutoDistributorDeserializer : JsonDeserializer<AdPartnerItem> {

    override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
    ): AdPartnerItem {
        val jsonObject = json.asJsonObject
        // A missing, null, non-primitive or non-numeric timeout falls back to 3. For example,
        // {"tests":{}} yields timeout 3 and an empty map.
        val timeout =
                runCatching { (jsonObject["timeout"] as? JsonPrimitive)?.asLong }.getOrNull()
                        ?: 3
        val tests = jsonObject.getAsJsonObject("tests").entrySet()
                .associate { it.key to it.value.asString } // LinkedHashMap order persisted
        return AdPartnerItem(timeout, tests)
    }
}
