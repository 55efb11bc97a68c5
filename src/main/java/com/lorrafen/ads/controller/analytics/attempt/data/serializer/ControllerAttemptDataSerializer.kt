/*
 * Serializes the provider attempts of a ControllerAttemptData as a JSON array, one element per
 * attempt in list order, each built as an AdAttemptData tree by a lazily created Gson instance.
 */
package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import attempt.AdAttemptData
import attempt.ControllerAttemptData
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import serialization.GsonInitializer

internal class ControllerAttemptDataSerializer : JsonSerializer<ControllerAttemptData> {

    private val gson by lazy(GsonInitializer())

    override fun serialize(
        attempts: ControllerAttemptData,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonArray().apply {
            // An empty providerAttempts list yields an empty array.
            attempts.providerAttempts.forEach { adAttemptData ->
                this.add(gson.toJsonTree(adAttemptData, AdAttemptData::class.java))
            }
        }
    }
}
