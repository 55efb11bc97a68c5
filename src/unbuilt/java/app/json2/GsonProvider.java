package app.json2;

import com.google.gson.Gson;

import functions.NullaryFunction;

/**
 * Each invoke builds a fresh Gson with default settings.
 */
public final class GsonProvider implements NullaryFunction {
    @Override
    public final Object invoke() {
        return new Gson();
    }
}
