/*
 * Static int helpers for hash-style arithmetic; the sums and products wrap on overflow instead of
 * failing.
 */
package androidx.compose.foundation.gestures;

import com.google.android.gms.internal.measurement.zzada;

public final class HashUtils {
    public static int combineHash(int value, int first, int second) {
        return zzada.zzE(value) + first + second;
    }

    /**
     * Example: Long.hashCode(1L) is 1, so seed 2 and multiplier 31 give (1 + 2) * 31 = 93.
     */
    public static int mixLongHash(int seed, int multiplier, long value) {
        return (Long.hashCode(value) + seed) * multiplier;
    }
}
