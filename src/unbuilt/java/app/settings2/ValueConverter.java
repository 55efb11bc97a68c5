/*
 * Converts untyped configuration values to String or Float, returning null rather than throwing
 * when a value is absent or unusable, and logging unexpected failures.
 */
package app.settings2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tasks.Logger2;

public final class ValueConverter {
    @NonNull
    public final SafeCaster casts = new SafeCaster();

    @Nullable
    public final String toStringValue(@Nullable Object obj) {
        if (obj == null) {
            return null;
        }
        String asString = this.casts.asString(obj);
        if (asString != null) {
            return asString;
        }
        try {
            return String.valueOf(obj);
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    @Nullable
    public final Float toFloat(@Nullable Object obj) {
        if (obj != null) {
            SafeCaster safeCaster = this.casts;
            Float asFloat = safeCaster.asFloat(obj);
            if (asFloat != null) {
                return asFloat;
            }
            Integer asInteger = safeCaster.asInteger(obj);
            if (asInteger != null) {
                return Float.valueOf(asInteger.intValue());
            }
            String stringValue = toStringValue(obj);
            if (stringValue != null) {
                try {
                    return Float.valueOf(Float.parseFloat(stringValue));
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
        }
        return null;
    }
}
