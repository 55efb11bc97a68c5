/*
 * Static character helpers: a blank test that accepts Java whitespace or Unicode space characters,
 * a comparison with optional case folding, and a radix check.
 */
package text;

import kotlin.ranges.IntRange;

public final class CharUtils {
    public static boolean isBlankChar(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static boolean charsEqual(char c, char other, boolean ignoreCase) {
        if (c == other) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperCase = Character.toUpperCase(c);
        char upperCase2 = Character.toUpperCase(other);
        // Comparing the lowercase forms after the uppercase ones also matches pairs whose
        // uppercase forms differ but whose lowercase forms agree.
        return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }

    public static void checkRadix(int radix) {
        // Accepts 2 through 36. For example, 1 or 37 throws with a message that names the bad
        // radix.
        if (2 > radix || radix >= 37) {
            throw new IllegalArgumentException(new StringBuilder("radix ").append(radix).append(" was not in valid range ")
                    .append(new IntRange(2, 36)).toString());
        }
    }
}
