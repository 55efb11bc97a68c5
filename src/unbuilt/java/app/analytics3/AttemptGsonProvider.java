/*
 * Zero-argument function that builds a new Gson instance on each call, with a custom serializer
 * registered for ControllerAttemptData so that type is written through that serializer.
 */
package app.analytics3;

import attempts.ControllerAttemptData;

import com.lorrafen.ads.controller.analytics.attempt.data.serializer.ControllerAttemptDataSerializer;
import com.google.gson.GsonBuilder;

import functions.NullaryFunction;

public final class AttemptGsonProvider implements NullaryFunction {
    @Override
    public final Object invoke() {
        return new GsonBuilder().registerTypeAdapter(ControllerAttemptData.class, new ControllerAttemptDataSerializer()).create();
    }
}
