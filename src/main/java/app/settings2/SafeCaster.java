/*
 * Narrows an untyped value to String, Integer or Float by its exact runtime type, returning null
 * on any mismatch instead of throwing. No conversion is tried, so an Integer passed to asFloat
 * gives null.
 */
package app.settings2;

import androidx.annotation.Nullable;

public final class SafeCaster {
    @Nullable
    public final String asString(@Nullable Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        return null;
    }

    @Nullable
    public final Integer asInteger(@Nullable Object obj) {
        if (obj instanceof Integer) {
            return (Integer) obj;
        }
        return null;
    }

    @Nullable
    public final Float asFloat(@Nullable Object obj) {
        if (obj instanceof Float) {
            return (Float) obj;
        }
        return null;
    }
}
