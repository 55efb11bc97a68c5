/*
 * Turns a campaign JSON object into a CampaignDto by reading its "promo_type" field, and only
 * fully parses the object when that field is "playable".
 */
package com.lorrafen.lanvitec.config

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import app.privatra.CampaignDto
import app.privatra.PlayableCampaignDto
import java.lang.reflect.Type

internal class CampaignAdapter : JsonDeserializer<CampaignDto> {
    /**
     * Built on the first playable campaign and then reused for every later call.
     */
    private val gsonLazy = lazy { Gson() }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CampaignDto {
        val jsonObject = json.asJsonObject
        // A missing key gives null, so it falls through to the default branch below.
        val promoType = if (jsonObject.has("promo_type")) jsonObject["promo_type"].asString else null

        return if (promoType == "playable") {
            gsonLazy.value.fromJson(json, PlayableCampaignDto::class.java)
        } else {
            // Any other or missing promo_type gives a default-constructed CampaignDto, and none of
            // the JSON fields are read.
            CampaignDto()
        }
    }
}
