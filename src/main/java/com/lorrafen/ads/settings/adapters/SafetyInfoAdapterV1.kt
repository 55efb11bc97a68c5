/*
 * Converts ad safety records to and from a flat JSON object of nine keys: serialize reads a
 * SafetyInfo and deserialize builds a SafetyInfoData, and every key that serialize writes is read
 * back by deserialize under the same name. Missing text fields come back as empty strings, while
 * the mediation type and med_id stay null when absent.
 */
package com.lorrafen.ads.settings.adapters

import adinfo.AdId
import adinfo.MediationType
import com.lorrafen.ads.AdNetwork
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import json.JsonUtils
import safetyinfo.SafetyInfo
import safetyinfo.SafetyInfoData
import java.lang.reflect.Type

internal class SafetyInfoAdapterV1 : JsonSerializer<SafetyInfo>, JsonDeserializer<SafetyInfoData> {
    override fun serialize(
        src: SafetyInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return when (src) {
            // A null source becomes JSON null rather than an empty object, which matches
            // deserialize turning JSON null back into null.
            null -> JsonNull.INSTANCE
            else -> JsonObject().apply {
                addProperty("id", src.id.id)
                addProperty("type", src.adType)
                addProperty("creative_id", src.creativeId)
                addProperty("ad_source", src.adSource)
                addProperty("network", src.adNetwork.networkName)
                addProperty("networkString", src.networkString)
                addProperty("placement", src.networkPlacement)
                // Gson's addProperty stores a null value as JSON null, so a record with no
                // mediation type still writes an m_type key.
                addProperty("m_type", src.mediationType?.code)
                addProperty("med_id", src.medId)
            }
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SafetyInfoData? {
        return if (json != null && (json !is JsonNull)) {
            val jsonObject = json.asJsonObject
            val id = AdId(JsonUtils.getString(jsonObject,"id") ?: "")
            val type = JsonUtils.getString(jsonObject,"type") ?: ""
            val creativeId = JsonUtils.getString(jsonObject,"creative_id") ?: ""
            val adSource = JsonUtils.getString(jsonObject,"ad_source") ?: ""
            val network = JsonUtils.getString(jsonObject,"network")
                .let {
                    // A missing network is passed on as an empty string rather than skipped, so
                    // AdNetwork.fromString decides the result in every case.
                    AdNetwork.fromString(it ?: "", true)
                }
            val networkString = JsonUtils.getString(jsonObject,"networkString") ?: ""
            val placement = JsonUtils.getString(jsonObject,"placement") ?: ""
            val medId = JsonUtils.getString(jsonObject,"med_id")

            val mType = JsonUtils.getString(jsonObject,"m_type")
            // The stored code is compared with the code of every entry in MediationType.all, and
            // an unmatched code gives a null mediation type instead of an error.
            val mediationType = mType?.let { type ->
                MediationType.all.find { it.code == type }
            }

            SafetyInfoData(
                id,
                type,
                creativeId,
                adSource,
                network,
                networkString,
                placement,
                mediationType,
                medId
            )
        } else null
    }
}
