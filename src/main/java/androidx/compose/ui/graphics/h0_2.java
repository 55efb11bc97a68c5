/*
 * Returns the enum position of the platform COLOR_DODGE blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class h0_2 {
    public static int a() {
        return android.graphics.BlendMode.COLOR_DODGE.ordinal();
    }
}
