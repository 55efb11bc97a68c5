/*
 * A Gson deserializer that turns a compact JSON object into an Event. The "n" key is required and
 * names the event, "s" is an optional value, and "p" is an optional object whose entries become a
 * string map of params.
 */
package com.lorrafen.abtest.config;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.lorrafen.analytics.event.Event;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

public class EventDeserializerV1 implements JsonDeserializer<Event> {

    @Override
    public Event deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {
        return parseEvent(json, typeOfT, context);
    }

    public Event parseEvent(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {
        // getAsJsonObject throws if the element is an array, primitive or JSON null, so only
        // objects reach parseEventObject.
        final JsonObject jsonObject = json.getAsJsonObject();
        return parseEventObject(jsonObject);
    }

    @Nullable
    private static Event parseEventObject(final JsonObject jsonObject) throws JsonParseException {
        // A missing name stops parsing with a JsonParseException, which Gson passes up to the
        // fromJson caller.
        if (!jsonObject.has("n")) {
            throw new JsonParseException(String.format("Server event must contain '%s' field", "n"));
        }

        final Event.Builder builder = Event.newBuilder(jsonObject.get("n").getAsString());

        if (jsonObject.has("s")) {
            builder.withValue(jsonObject.get("s").getAsString());
        }

        if (jsonObject.has("p")) {
            final JsonObject jsonParams = jsonObject.getAsJsonObject("p");
            final Map<String, String> params = new ArrayMap<>();
            for (Map.Entry<String, JsonElement> param : jsonParams.entrySet()) {
                // Each value is read with getAsString, so numbers and booleans keep their text;
                // {"p":{"lvl":3}} gives lvl mapped to "3", while an object value throws.
                params.put(param.getKey(), param.getValue().getAsString());
            }
            builder.withParams(params);
        }

        return builder.build();
    }
}
