package com.lorrafen.billing.web

import billing.TypedPurchase
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class PurchaseInfoSerializer : JsonSerializer<TypedPurchase> {

    override fun serialize(purchase: TypedPurchase, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()
        // Parsing nests the purchase JSON as an object rather than an escaped string; malformed or
        // non-object JSON throws here.
        json.add("json", JsonParser.parseString(purchase.originalJson).asJsonObject)
        json.addProperty("signature", purchase.signature)
        json.addProperty("type", purchase.productType)
        return json
    }
}
