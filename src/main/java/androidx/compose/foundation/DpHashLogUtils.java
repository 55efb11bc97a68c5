/*
 * Two small helpers: one logs a message with an int appended, the other folds a Dp's float hash
 * into a running hash.
 */
package androidx.compose.foundation;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class DpHashLogUtils {
    public static void logWithValue(String message, int value, Logger logger, Level level) {
        logger.log(level, new StringBuilder(message).append(value).toString());
    }

    public static int hashWithDp(float dpValue, int hashCode, int prime) {
        // A Dp hashes as its float value.
        int dpHash = Float.hashCode(dpValue);
        // The sum comes before the multiply: hashCode 1, dpHash 2 and prime 31 give (1 + 2) * 31 =
        // 93, and int overflow wraps silently.
        return (hashCode + dpHash) * prime;
    }
}
