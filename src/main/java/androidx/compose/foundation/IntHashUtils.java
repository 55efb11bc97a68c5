/*
 * Integer.hashCode returns the int itself, so the result is (value + addend) * multiplier,
 * wrapping on overflow.
 */
package androidx.compose.foundation;

public final class IntHashUtils {
    public static int hashIntCombined(int value, int addend, int multiplier) {
        return (Integer.hashCode(value) + addend) * multiplier;
    }
}
