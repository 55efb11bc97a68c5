/*
 * Turns a BidAttempt into a JSON object for analytics. It always writes the two names, start and
 * delta, and adds the other keys only when they carry information.
 */
package com.lorrafen.ads.bid.analytics

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import f.h.b.l0.n.BidAttempt
import java.lang.reflect.Type

internal class BidAttemptSerializer : JsonSerializer<BidAttempt> {
    override fun serialize(
        data: BidAttempt,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val json = JsonObject().apply {
            addProperty("adgroup_name", data.adgroupName)
            addProperty("adunit_name", data.adunitName)
            addProperty("start", data.start)
            addProperty("delta", data.delta)

            // Only a success is recorded, as the number 1. A failed attempt has no successful key
            // at all rather than a 0.
            if (data.isSuccessful) {
                addProperty("successful", 1)
            }

            if (data.cpm > 0f) {
                addProperty("cpm", data.cpm)
            }

            if (data.hasIssue) {
                addProperty("issue", data.issue)
            }
        }

        return json
    }
}
