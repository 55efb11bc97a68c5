/*
 * Returns the enum position of the platform DST_OUT blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class z0_2 {
    public static int a() {
        return android.graphics.BlendMode.DST_OUT.ordinal();
    }
}
