/*
 * Builds a TriggersConfigDto from a JSON object in two passes. First, the whole object goes
 * through the context as ModuleTriggersConfigDto. Then each "p_"-prefixed key holding an array
 * becomes a list of ints, doubles or strings. Empty or mixed arrays are dropped, and the map is
 * null when nothing remains.
 */
package com.lorrafen.config.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.lorrafen.config.dto.TriggersDto.ModuleTriggersConfigDto
import com.lorrafen.config.dto.TriggersDto.TriggersConfigDto
import json.ValueType
import json.valueType
import java.lang.reflect.Type

internal class TriggersConfigDtoDeserializer : JsonDeserializer<TriggersConfigDto> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): TriggersConfigDto {
        // Only a null element reaches this JsonParseException; a non-object element fails earlier,
        // inside asJsonObject.
        val jsonObject = json?.asJsonObject
            ?: throw JsonParseException("Expected a JsonObject for TriggersConfigDto")

        // The full object is passed, "p_" keys included.
        val moduleTriggers = context.deserialize<ModuleTriggersConfigDto>(
            jsonObject,
            ModuleTriggersConfigDto::class.java
        )

        val customParams = mutableMapOf<String, List<Any>>()
        for ((key, value) in jsonObject.entrySet()) {
            if (key.startsWith("p_") && value.isJsonArray) {
                val list = value.asJsonArray
                val trigger = when {
                    list.isEmpty -> emptyList<Any>()
                    else -> {
                        val firstElement = list[0]
                        // If valueType returns null for the first element, or any element differs
                        // from it, the whole array collapses to an empty list.
                        val elementType = firstElement.valueType
                        // Only arrays of a known type whose elements all share it are kept
                        if (elementType != null && list.all { it.valueType == elementType }) {
                            // This when has no else branch, so a new ValueType constant needs a
                            // branch here for the code to compile.
                            when (elementType) {
                                ValueType.INT -> list.map { it.asInt }
                                ValueType.DOUBLE -> list.map { it.asDouble }
                                ValueType.STRING -> list.map { it.asString }
                            }
                        } else {
                            emptyList<Any>()
                        }
                    }
                }
                // Empty arrays and rejected arrays both leave no entry for their key.
                if (trigger.isNotEmpty()) {
                    customParams[key] = trigger
                }
            }
        }

        // Returns null rather than an empty map when no "p_" key survives.
        return TriggersConfigDto(
            moduleTriggers,
            customParams.takeIf { it.isNotEmpty() }
        )
    }
}
