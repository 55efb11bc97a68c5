/*
 * Configuration store backed by a concurrent map from key to untyped value, with typed reads that
 * coerce whatever is stored. Each read goes through lookup, which returns the stored value or the
 * caller's fallback. The value is then converted: booleans from Boolean or text, ints from
 * Integer, Double, Float or numeric text, and floats and strings through ValueConverter.
 * Conversion failures are logged, and the read falls back to a default instead of throwing.
 */
package app.settings2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tasks.Logger2;

import java.util.concurrent.ConcurrentHashMap;

public class ConfigStore<K> implements ConfigReader<K> {
    @NonNull
    public final ConcurrentHashMap values = new ConcurrentHashMap();
    @NonNull
    public final ValueConverter converter = new ValueConverter();

    @Override
    public final boolean getBoolean(@NonNull String str, boolean z) {
        // The fallback is the default itself, so a missing key returns z, and a stored value that
        // is neither Boolean nor String also yields z.
        Object lookup = lookup(Boolean.valueOf(z), str);
        SafeCaster safeCaster = this.converter.casts;
        Boolean bool = null;
        if (lookup != null) {
            Boolean obj = null;
            Boolean bool2 = lookup instanceof Boolean ? (Boolean) lookup : null;
            if (bool2 != null) {
                obj = bool2;
            } else {
                String asString = safeCaster.asString(lookup);
                if (asString != null) {
                    try {
                        // Text is parsed with Boolean.valueOf, so "TRUE" gives true, but "yes"
                        // gives false rather than the default.
                        obj = Boolean.valueOf(asString);
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                }
            }
            bool = obj;
        }
        return bool != null ? bool.booleanValue() : z;
    }

    @Override
    public final int readIntRaw(@NonNull String str) {
        // A missing key, or a value that matches no branch below or fails to parse, reads as 0.
        Object lookup = lookup(0, str);
        SafeCaster safeCaster = this.converter.casts;
        Integer num = null;
        if (lookup != null) {
            Integer asInteger = safeCaster.asInteger(lookup);
            if (asInteger != null) {
                num = asInteger;
            } else {
                Double d = lookup instanceof Double ? (Double) lookup : null;
                if (d != null) {
                    // Doubles and floats are truncated toward zero: 2.9 becomes 2 and -2.9 becomes
                    // -2; NaN gives 0, and out-of-range values clamp to the int limits.
                    num = Integer.valueOf((int) d.doubleValue());
                } else {
                    Float asFloat = safeCaster.asFloat(lookup);
                    if (asFloat != null) {
                        num = Integer.valueOf((int) asFloat.floatValue());
                    } else {
                        String asString = safeCaster.asString(lookup);
                        if (asString != null) {
                            try {
                                // Text must be a plain decimal int: "12" gives 12, while "12.5"
                                // throws, the exception is logged, and the read returns 0.
                                num = Integer.valueOf(Integer.parseInt(asString));
                            } catch (Exception e) {
                                Logger2.logException(e);
                            }
                        }
                    }
                }
            }
        }
        return num != null ? num.intValue() : 0;
    }

    @Override
    @Nullable
    public final Object lookup(@Nullable Object obj, @NonNull String str) {
        ConcurrentHashMap concurrentHashMap = this.values;
        // The fallback is used only when the key is absent from the map.
        return concurrentHashMap.containsKey(str) ? concurrentHashMap.get(str) : obj;
    }

    @Override
    @Nullable
    public final String readStringRaw(@NonNull String str) {
        return this.converter.toStringValue(lookup(null, str));
    }

    @Override
    @Nullable
    public final Float readRatingRaw() {
        // Reads the fixed key "rating"; gives null when that key is absent or its value cannot be
        // converted.
        return this.converter.toFloat(lookup(null, "rating"));
    }

    @Override
    public final float readFloatRaw() {
        // Reads the fixed key "placeholderTimeoutSec"; an absent key falls back to 0.0f, and an
        // unconvertible value also gives 0.0.
        Float f = this.converter.toFloat(lookup(Float.valueOf(0.0f), "placeholderTimeoutSec"));
        return f != null ? f.floatValue() : 0.0f;
    }
}
