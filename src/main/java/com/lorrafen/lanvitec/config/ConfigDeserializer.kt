/*
 * Parses the whole config JSON into LanviTecConfigDto with a Gson from GsonFactory instead of the
 * passed context. A null result is rejected.
 */
package com.lorrafen.lanvitec.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import configuration.GsonFactory
import app.privatra.LanviTecConfigDto
import java.lang.reflect.Type

internal class ConfigDeserializer : JsonDeserializer<LanviTecConfigDto> {
    /**
     * The GsonFactory instance supplies the Gson on first use, and that Gson is kept for later
     * calls.
     */
    private val gsonLazy = lazy(GsonFactory())

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LanviTecConfigDto {
        // Gson returns null for a JSON null element, so that case raises an error here instead of
        // producing a null config.
        return gsonLazy.value.fromJson(json, LanviTecConfigDto::class.java) ?: throw JsonParseException("Config not valid")
    }
}
