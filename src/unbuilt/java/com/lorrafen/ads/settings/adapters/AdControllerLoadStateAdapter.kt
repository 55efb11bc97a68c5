/*
 * Stores an ad's load state as a JSON object of type, impression id, provider, network and
 * creative id, and rebuilds an AdLoadStateData from it. Types are written as their value or name
 * string and read back by matching that string. When a stored string matches nothing, type and
 * provider fall back to fixed defaults with a logged warning, while network has no fallback.
 */
package com.lorrafen.ads.settings.adapters

import adloadstate.AdLoadState
import adloadstate.AdLoadStateData
import adlog.AdLog
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import json.JsonUtils
import java.lang.reflect.Type

/**
 * Custom adapter for [AdLoadStateData]
 */
internal class AdControllerLoadStateAdapter : JsonSerializer<AdLoadState>, JsonDeserializer<AdLoadStateData> {
    override fun serialize(
        src: AdLoadState,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            addProperty("type", src.type.value)
            addProperty("impression_id", src.impressionId)
            // A null provider or null network is written as JSON null rather than left out.
            addProperty("provider", src.provider?.value)
            addProperty("network", src.network?.networkName)
            addProperty("creative_id", src.creativeId)
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AdLoadStateData? {
        return if (json != null && json !is JsonNull) {
            val jsonObject = json.asJsonObject

            // An unknown type falls back to BANNER after a warning. A missing type is looked up as
            // an empty string.
            val type = (JsonUtils.getString(jsonObject,"type") ?: "")
                .let { typeValue ->
                    AdType.values()
                        .firstOrNull { it.value == typeValue }
                        ?: AdType.BANNER.also {
                            AdLog.w("Can't get AdType from string: $typeValue")
                        }
                }

            val impressionId = JsonUtils.getString(jsonObject,"impression_id") ?: ""

            // A missing or empty provider stays null without a warning; only a non-empty unknown
            // value becomes MEDIATOR.
            val provider = JsonUtils.getString(jsonObject,"provider")
                ?.takeUnless { it.isNullOrEmpty() }
                ?.let { providerValue ->
                    AdProvider.values()
                        .firstOrNull { it.value == providerValue }
                        ?: AdProvider.MEDIATOR.also {
                            AdLog.w("Can't get AdProvider from string: $providerValue")
                        }
                }

            val network = JsonUtils.getString(jsonObject,"network")
                ?.takeUnless { it.isNullOrEmpty() }
                ?.let {
                    // Unlike in SafetyInfoAdapterV1, the network is parsed with the
                    // single-argument fromString, and an empty string is never passed in.
                    AdNetwork.fromString(it)
                }

            val creativeId = JsonUtils.getString(jsonObject,"creative_id") ?: ""

            AdLoadStateData(type, impressionId, provider, network, creativeId)
        } else {
            null
        }
    }
}
