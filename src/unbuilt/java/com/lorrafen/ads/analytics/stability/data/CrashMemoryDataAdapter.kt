/*
 * Converts CrashMemoryData to and from one flat Gson JSON object, with the RAM fields under ram_
 * keys and the disk fields under disk_ keys. Deserialize reads back exactly the six keys that
 * serialize writes.
 */
package com.lorrafen.ads.analytics.stability.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import f.h.b.j0.y.q.CrashMemoryData
import f.h.s.f.DiskInfo
import f.h.s.f.RamInfo
import java.lang.reflect.Type

internal class CrashMemoryDataAdapter : JsonSerializer<CrashMemoryData>,
    JsonDeserializer<CrashMemoryData> {
    override fun serialize(
        src: CrashMemoryData,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The nested memory and disk parts are not written as sub-objects: each value becomes a
        // top-level property, so the JSON has exactly six keys.
        val root = JsonObject()
        root.addProperty(
            "ram_available",
            src.memory.available
        )
        root.addProperty(
            "ram_total",
            src.memory.total
        )
        root.addProperty(
            "ram_threshold",
            src.memory.threshold
        )
        root.addProperty(
            "ram_is_low",
            src.memory.isLow
        )
        root.addProperty(
            "disk_available",
            src.disk.available
        )
        root.addProperty(
            "disk_total",
            src.disk.total
        )
        return root
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CrashMemoryData {
        // Every key is required. A missing key makes the lookup return null, and the asLong or
        // asBoolean call on it then throws. An input that is not an object makes asJsonObject
        // throw.
        val data = json.asJsonObject
        // The arguments are positional, so their order must match the RamInfo and DiskInfo
        // constructors, which is the same order in which serialize reads the fields.
        return CrashMemoryData(
            RamInfo(
                data["ram_available"].asLong,
                data["ram_total"].asLong,
                data["ram_threshold"].asLong,
                data["ram_is_low"].asBoolean
            ),
            DiskInfo(
                data["disk_available"].asLong,
                data["disk_total"].asLong
            )
        )
    }
}
