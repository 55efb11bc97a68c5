/*
 * Writes an auction's bid attempts as a JSON array with one element per attempt, in list order. A
 * private Gson builds each element and routes BidAttemptData through
 * DalvaVelAttemptDataSerializer.
 */
package com.lorrafen.ads.dalvavel.analytics.data.serializer

import bidattempt.AuctionBidAttemptData
import bidattempt.BidAttemptData
import dornenor.BidType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import serialization.GsonSerializerSupplier
import java.lang.reflect.Type

internal class AuctionBidAttemptDataSerializer(override val settings: BidType) :
    JsonSerializer<AuctionBidAttemptData>,
    GsonSerializerSupplier {

    /**
     * Built once on first use; only BidAttemptData gets a custom adapter, so each attempt goes
     * through DalvaVelAttemptDataSerializer whatever the settings value is.
     */
    private val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(BidAttemptData::class.java, DalvaVelAttemptDataSerializer())
            .create()
    }

    override fun serialize(
        data: AuctionBidAttemptData,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val array = JsonArray()
        // The context Gson passes in is not used, so adapters registered on the outer Gson never
        // apply to attempts. An empty attempt list gives an empty array, not null.
        data.bidAttempts.forEach { item ->
            array.add(gson.toJsonTree(item, BidAttemptData::class.java))
        }
        return array
    }

}
