/*
 * Read-only view over keyed configuration values: implementers supply the raw lookup and typed
 * reads, and the default methods add thin wrappers. lookup returns the value stored under a key,
 * or the given fallback when the key is absent. readMapped builds on lookup by applying a caller's
 * mapping function to a present value.
 */
package app.settings2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.Function;

public interface ConfigReader<K> {
    boolean getBoolean(@NonNull String str, boolean z);

    float readFloatRaw();

    int readIntRaw(@NonNull String str);

    @Nullable
    Object lookup(@Nullable Object obj, @NonNull String str);

    @Nullable
    Float readRatingRaw();

    @Nullable
    String readStringRaw(@NonNull String str);

    /**
     * A missing flag reads as false, because false is passed as the default.
     */
    default boolean readFlag(@NonNull String str) {
        return getBoolean(str, false);
    }

    @Nullable
    default String readString(@NonNull String str) {
        return readStringRaw(str);
    }

    default int readInt(@NonNull String str) {
        return readIntRaw(str);
    }

    @Nullable
    default Float getRating() {
        return readRatingRaw();
    }

    @Nullable
    default Object readAndMap(@NonNull String str, @NonNull Function function) {
        return readMapped(str, function);
    }

    default float getFloat() {
        return readFloatRaw();
    }

    @Nullable
    default Object readRaw(@NonNull String str) {
        return lookup(null, str);
    }

    /**
     * Returns null when the key is missing or maps to null, and also when the lookup or the
     * mapping function throws an Exception; that exception is swallowed.
     */
    @Nullable
    default Object readMapped(@NonNull String str, @NonNull Function function) {
        try {
            Object lookup = lookup(null, str);
            if (lookup != null) {
                return function.apply(lookup);
            }
        } catch (Exception unused) {
        }
        return null;
    }
}
