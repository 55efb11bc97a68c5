/*
 * Turns one bid attempt into a JSON object for auction analytics. It always writes network,
 * placement, delta, priority and pound mode, and adds the other fields only when they carry a
 * value.
 */
package com.lorrafen.ads.dalvavel.analytics.data.serializer

import adinfo.MediationType
import bidattempt.BidAttemptData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class DalvaVelAttemptDataSerializer : JsonSerializer<BidAttemptData> {

    override fun serialize(data: BidAttemptData, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {

        return with(data) {
            JsonObject().apply {
                addProperty("network", network)
                addProperty(
                    "networkPlacement",
                    networkPlacement
                )
                addProperty("delta", delta)
                addProperty("priority", priority)

                addProperty("pound_mode", poundMode.value)
                // Optional fields that are absent are left out entirely rather than written as
                // JSON null.
                if (issue != null) addProperty("issue", issue)

                if (isSuccessful) addProperty("successful", 1)
                // The floor key appears only for a positive floor, yet the cpm fallback below can
                // still write a zero floor as cpm for a successful attempt.
                if (dalvavelFloor > 0.0) addProperty("dalvavel_floor", dalvavelFloor)

                // A positive cpm wins. Otherwise a successful attempt reports its floor: cpm 0.0,
                // floor 1.5 and success give cpm 1.5, while a failed attempt writes no cpm.
                when {
                    cpm > 0.0 -> addProperty("cpm", cpm)
                    isSuccessful -> addProperty("cpm", dalvavelFloor)
                }

                if (reused != null) addProperty("reused", reused)
                if (mediationPrice != null) addProperty("mediation_price", mediationPrice)
                if (adSource != null) addProperty("ad_source", adSource)

                // med_id is written only together with a mediation type that is not in
                // noMedIdTypes.
                mediationType?.let { mediationType ->
                    addProperty("m_type", mediationType.code)
                    medId?.let { medId ->
                        if (!MediationType.noMedIdTypes.contains(mediationType)) {
                            addProperty("med_id", medId)
                        }
                    }
                }
            }
        }
    }
}
