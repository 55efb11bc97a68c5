/*
 * Converts one AdAttemptData into a flat Gson JsonObject with short keys, adding most fields only
 * when they carry a value, so missing data leaves no key at all.
 */
package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import attempt.AdAttemptData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import mediation.MediationType

internal class AdProviderDataSerializer : JsonSerializer<AdAttemptData> {

    override fun serialize(
        data: AdAttemptData,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return with(data) {
            JsonObject().apply {
                addProperty("adgroup_name", adGroup.name)
                // Elapsed time of the attempt, e.g. start 1000 and end 1250 give delta 250.
                addProperty("delta", endTime - startTime)
                issue?.let { addProperty("issue", it) }
                // Network name and placement are written only for successful attempts; a failed
                // attempt has no successful key at all.
                if (successful) {
                    addProperty("successful", 1)
                    addProperty("networkName", network.networkName)
                    addProperty("networkPlacement", networkPlacement)
                }
                if (cpm > 0) {
                    addProperty("cpm", cpm)
                }
                reused?.let { addProperty("reused", it) }
                customFloor?.let {
                    // An enabled floor writes its info value, or -1 when info or its value is
                    // null; a disabled floor writes JSON null.
                    addProperty("custom_floor", if (it.enabled) it.info?.value ?: -1 else null)
                }
                adSource?.let { addProperty("ad_source", it) }
                mediationType?.let {
                    addProperty("m_type", it.code)

                    medId?.let { medId ->
                        if (!MediationType.typesWithoutMedId.contains(it)) {
                            addProperty("med_id", medId.trim())
                        }
                    }
                }
                adUnit?.let { addProperty("adunit", it) }
            }
        }
    }
}
