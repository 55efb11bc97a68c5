/*
 * Returns the enum position of the platform DARKEN blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class f0_2 {
    public static int a() {
        return android.graphics.BlendMode.DARKEN.ordinal();
    }
}
