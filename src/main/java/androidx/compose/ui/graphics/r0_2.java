/*
 * Returns the enum position of the platform SATURATION blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class r0_2 {
    public static int a() {
        return android.graphics.BlendMode.SATURATION.ordinal();
    }
}
