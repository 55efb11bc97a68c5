/*
 * Returns the position of the platform SRC_ATOP blend mode in its enum as an int.
 */
package androidx.compose.ui.graphics;

public final class a1_2 {
    public static int a() {
        return android.graphics.BlendMode.SRC_ATOP.ordinal();
    }
}
