/*
 * Saves the memory and disk figures recorded for a crash as one flat JSON object of six keys, and
 * rebuilds CrashMemoryData from the same keys with no defaults for missing values.
 */
package com.lorrafen.ads.settings.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.crashdata.CrashMemoryData
import deviceinfo.DiskInfo
import deviceinfo.MemorySnapshot
import java.lang.reflect.Type

/**
 * Custom adapter for [CrashMemoryData]
 */
internal class CrashMemoryDataAdapter : JsonSerializer<CrashMemoryData>, JsonDeserializer<CrashMemoryData> {
    override fun serialize(
        src: CrashMemoryData,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            val ramInfo = src.ramInfo
            addProperty("ram_available", ramInfo.available)
            addProperty("ram_total", ramInfo.total)
            addProperty("ram_threshold", ramInfo.threshold)
            addProperty("ram_is_low", ramInfo.isLow)

            val diskInfo = src.diskInfo
            addProperty("disk_available", diskInfo.available)
            addProperty("disk_total", diskInfo.total)
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CrashMemoryData {
        // Each key must be present and hold a value of the right kind. A missing key gives a null
        // element and the accessor call throws, so a partial record fails the whole read.
        return json.asJsonObject.let { jsonObject ->
            CrashMemoryData(
                MemorySnapshot(
                    jsonObject.get("ram_available").asLong,
                    jsonObject.get("ram_total").asLong,
                    jsonObject.get("ram_threshold").asLong,
                    jsonObject.get("ram_is_low").asBoolean
                ),
                DiskInfo(
                    jsonObject.get("disk_available").asLong,
                    jsonObject.get("disk_total").asLong
                )
            )
        }
    }
}
