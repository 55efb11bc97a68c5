/*
 * Returns the enum position of the platform SOFT_LIGHT blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class k0_2 {
    public static int a() {
        return android.graphics.BlendMode.SOFT_LIGHT.ordinal();
    }

    public static void b() {
    }
}
