/*
 * Builds the JSON object for one bid attempt, always writing network, networkPlacement, start,
 * delta, step and priority. The other fields are written only when set: issue and reused when not
 * null, successful as 1 only when true, and cpm only when above 0.0. A zero cpm or an unsuccessful
 * attempt therefore leaves no key at all.
 */
package com.lorrafen.ads.dalvavel.analytics.data.serializer

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import postbiddata.BidAttemptData

internal class BidAttemptDataSerializer : JsonSerializer<BidAttemptData> {
    override fun serialize(
        data: BidAttemptData,
        type: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            addProperty("network", data.network)
            addProperty("networkPlacement", data.networkPlacement)
            addProperty("start", data.start)
            addProperty("delta", data.delta)
            addProperty("step", data.step)
            addProperty("priority", data.priority)
            if (data.issue != null) {
                addProperty("issue", data.issue)
            }
            if (data.successful) {
                addProperty("successful", 1)
            }
            if (data.cpm > 0.0) {
                addProperty("cpm", data.cpm)
            }
            if (data.reused != null) {
                addProperty("reused", data.reused)
            }
        }
    }
}
