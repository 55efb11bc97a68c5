/*
 * Serializes an AuctionData as a JSON array that holds only its attempts, one element per attempt
 * in list order. Each element is built by a lazily created Gson from
 * DalvaVelGsonProviders.bidAttemptGson, not by the passed context. An empty attempts list yields
 * an empty array.
 */
package com.lorrafen.ads.dalvavel.analytics.data.serializer

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import postbiddata.AuctionData
import postbiddata.BidAttemptData

import postbidgson.DalvaVelGsonProviders

internal class AuctionDalvaVelAttemptDataSerializer : JsonSerializer<AuctionData> {
    private val gson: Gson by lazy(DalvaVelGsonProviders.bidAttemptGson)

    override fun serialize(
        data: AuctionData,
        type: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonArray().apply {
            data.attempts.forEach { dalvaVelAttemptData ->
                add(
                    gson
                        .toJsonTree(dalvaVelAttemptData, BidAttemptData::class.java)
                )
            }
        }
    }
}
