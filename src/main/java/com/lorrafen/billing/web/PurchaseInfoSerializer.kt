/*
 * Converts a TypedPurchase to and from a JSON object holding the purchase's own JSON, its
 * signature and its product type. The two directions are not symmetric, because deserialize reads
 * only the json and signature fields.
 */
package com.lorrafen.billing.web

import billing.TypedPurchase
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class PurchaseInfoSerializer : JsonSerializer<TypedPurchase>, JsonDeserializer<TypedPurchase> {

    override fun serialize(purchase: TypedPurchase, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()
        // originalJson is parsed and nested as an object rather than stored as an escaped string,
        // so it must hold a JSON object or this call throws.
        json.add("json", JsonParser.parseString(purchase.originalJson).asJsonObject)
        json.addProperty("signature", purchase.signature)
        // Written for readers of the stored JSON; deserialize never reads this field back.
        json.addProperty("type", purchase.productType)
        return json
    }

    /**
     * Reads back what serialize writes; the autoRenewing flag is not written, so it comes back
     * false.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TypedPurchase =
        json.asJsonObject.let { TypedPurchase(it.get("json").toString(), it.get("signature").asString, false) }
}
