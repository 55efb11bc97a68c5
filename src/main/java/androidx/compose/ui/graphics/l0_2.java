/*
 * Returns the enum position of the platform DST_OVER blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class l0_2 {
    public static int a() {
        return android.graphics.BlendMode.DST_OVER.ordinal();
    }

    public static void b() {
    }
}
