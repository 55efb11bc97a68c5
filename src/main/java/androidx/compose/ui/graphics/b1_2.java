/*
 * Returns the enum position of the platform DST_ATOP blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class b1_2 {
    public static int a() {
        return android.graphics.BlendMode.DST_ATOP.ordinal();
    }
}
