/*
 * Turns a WaterfallAttempt into a flat JSON object for Gson, writing the ad group name, ad unit
 * name, cpm, start and delta under snake_case keys on every call.
 */
package com.lorrafen.ads.analytics.waterfallattempt

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import lib.core.analytics.WaterfallAttempt
import java.lang.reflect.Type

internal class WaterfallAttemptSerializer : JsonSerializer<WaterfallAttempt> {

    override fun serialize(data: WaterfallAttempt, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject()
        jsonObject.addProperty("adgroup_name", data.adgroupName)
        jsonObject.addProperty("adunit_name", data.adunitName)
        jsonObject.addProperty("cpm", data.cpm)
        jsonObject.addProperty("start", data.start)
        jsonObject.addProperty("delta", data.delta)
        // The flag is written only when true, as the number 1, so a failed attempt has no
        // "successful" key at all rather than a 0.
        if (data.successful) {
            jsonObject.addProperty("successful", 1)
        }
        return jsonObject
    }
}
