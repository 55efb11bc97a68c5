/*
 * Returns the enum position of the platform SRC_OUT blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class y0_2 {
    public static int a() {
        return android.graphics.BlendMode.SRC_OUT.ordinal();
    }
}
