/*
 * Returns the enum position of the platform LUMINOSITY blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class t0_2 {
    public static int a() {
        return android.graphics.BlendMode.LUMINOSITY.ordinal();
    }
}
