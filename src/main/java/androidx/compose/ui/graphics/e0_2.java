/*
 * Returns the enum position of the platform OVERLAY blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class e0_2 {
    public static int a() {
        return android.graphics.BlendMode.OVERLAY.ordinal();
    }
}
