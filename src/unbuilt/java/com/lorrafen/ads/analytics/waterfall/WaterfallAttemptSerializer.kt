/*
 * Gson calls serialize once per WaterfallAttempt and gets back a flat JsonObject with snake_case
 * keys copied from its fields; the type and context arguments go unused.
 */
package com.lorrafen.ads.analytics.waterfall

import waterfall.WaterfallAttempt
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class WaterfallAttemptSerializer : JsonSerializer<WaterfallAttempt> {

    override fun serialize(
        data: WaterfallAttempt,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            addProperty("adgroup_name", data.adgroupName)
            addProperty("adunit_name", data.adunitName)
            addProperty("cpm", data.cpm)
            addProperty("start", data.start)
            addProperty("delta", data.delta)
            // Since successful is written only as 1 and omitted otherwise, a reader has to treat a
            // missing key as an unsuccessful attempt.
            if (data.successful) {
                //Add only when true
                addProperty("successful", 1)
            }

        }
    }
}
