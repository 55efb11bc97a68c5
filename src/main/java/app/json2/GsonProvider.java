/*
 * A zero-argument function that creates a new Gson instance with default settings on every call.
 */
package app.json2;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;

public final class GsonProvider implements Function0<Object> {
    @Override
    public final Object invoke() {
        return new Gson();
    }
}
