/*
 * Appends the list's string form and then the char to the builder, and returns the builder's whole
 * contents, not just the appended part.
 */
package androidx.compose.ui.graphics;

import java.util.List;

public final class b2_2 {
    public static String a(final StringBuilder stringBuilder, final List obj, final char c) {
        stringBuilder.append(obj);
        stringBuilder.append(c);
        return stringBuilder.toString();
    }
}
