/*
 * A Gson deserializer that builds an AmazonConfig from a flat JSON object. Each builder property
 * is set only when its key is present, so absent keys leave the builder's own defaults in place.
 */
package com.lorrafen.ads.network.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

public class AmazonConfigDeserializer implements JsonDeserializer<AmazonConfig> {

    @Override
    public AmazonConfig deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {
        return parseConfig(json, typeOfT, context);
    }

    public AmazonConfig parseConfig(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {
        // Anything other than a JSON object fails here before the builder is used.
        final JsonObject jsonObject = json.getAsJsonObject();
        final AmazonConfig.Builder builder = new AmazonConfig.Builder();

        if (jsonObject.has("enabled")) {
            // Each present value must be a JSON primitive; an object, array or null value makes
            // getAsJsonPrimitive fail with a cast error.
            final JsonPrimitive enabledElement = jsonObject.getAsJsonPrimitive("enabled");
            // Enabled is sent as a number: only 1 gives true, and 0, 2 or any other number gives
            // false. A JSON true cannot be read as an int and throws.
            builder.setEnabled(enabledElement.getAsInt() == 1);
        }

        if (jsonObject.has("appkey")) {
            final JsonPrimitive appKeyElement = jsonObject.getAsJsonPrimitive("appkey");
            builder.setAppKey(appKeyElement.getAsString());
        }

        if (jsonObject.has("banner_slot_uuid")) {
            final JsonPrimitive bannerSlotElement = jsonObject.getAsJsonPrimitive("banner_slot_uuid");
            builder.setBannerSlotUuid(bannerSlotElement.getAsString());
        }

        if (jsonObject.has("interstitial_slot_uuid")) {
            final JsonPrimitive interstitialSlotElement = jsonObject.getAsJsonPrimitive("interstitial_slot_uuid");
            builder.setInterstitialSlotUuid(interstitialSlotElement.getAsString());
        }

        return builder.build();
    }
}
