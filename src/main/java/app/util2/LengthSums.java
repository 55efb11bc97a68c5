/*
 * Returns the text's length plus both integers; null text throws NullPointerException.
 */
package app.util2;

public final class LengthSums {

    public static int sumWithLength(int first, int second, String text) {
        return text.length() + first + second;
    }
}
