/*
 * Gson adapter for billing Purchase objects. serialize nests the purchase's original JSON beside
 * its signature, and deserialize rebuilds the Purchase from those two fields.
 */
package com.lorrafen.billing.entity

import com.android.billingclient.api.Purchase
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes a purchase as its store JSON (as an object) and its signature, and reads it back.
 */
class PurchaseSerializer : JsonSerializer<Purchase>, JsonDeserializer<Purchase> {

    override fun serialize(purchase: Purchase, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()
        // The JSON string is parsed so it is nested as an object, not as an escaped string.
        // deserialize turns it back into text with toString().
        json.add("json", JsonParser.parseString(purchase.originalJson).asJsonObject)
        json.addProperty("signature", purchase.signature)
        return json
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Purchase =
        json.asJsonObject.let { Purchase(it.get("json").toString(), it.get("signature").asString) }
}
