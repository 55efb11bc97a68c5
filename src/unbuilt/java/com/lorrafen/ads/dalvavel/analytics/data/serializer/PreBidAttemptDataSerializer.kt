/*
 * Turns one bid attempt into a smaller JSON object than DalvaVelAttemptDataSerializer does. The
 * network goes under networkName, and priority, pound mode, floor, reuse and mediation price are
 * not written.
 */
package com.lorrafen.ads.dalvavel.analytics.data.serializer

import adinfo.MediationType
import bidattempt.BidAttemptData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class PreBidAttemptDataSerializer : JsonSerializer<BidAttemptData> {

    override fun serialize(
        data: BidAttemptData,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return with(data) {
            JsonObject().apply {
                addProperty("networkName", network)
                addProperty("networkPlacement", networkPlacement)
                addProperty("delta", delta)

                if (issue != null) addProperty("issue", issue)

                if (isSuccessful) addProperty("successful", 1)

                // This follows the same cpm rule as the auction serializer: cpm 0.0 with success
                // and floor 2.0 writes cpm 2.0, while a failed attempt with no cpm writes nothing.
                when {
                    cpm > 0.0 -> addProperty("cpm", cpm)
                    isSuccessful -> addProperty("cpm", dalvavelFloor)
                }

                if (adSource != null) addProperty("ad_source", adSource)

                // m_type needs a mediation type, and med_id also needs a medId and a type outside
                // noMedIdTypes.
                mediationType?.let { type ->
                    addProperty("m_type", type.code)
                    medId?.let { id ->
                        if (!MediationType.noMedIdTypes.contains(type)) {
                            addProperty("med_id", id)
                        }
                    }
                }
            }
        }
    }
}
