/*
 * Returns the enum position of the platform PLUS blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class d1 {
    public static int a() {
        return android.graphics.BlendMode.PLUS.ordinal();
    }
}
