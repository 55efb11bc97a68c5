/*
 * Returns the enum position of the platform SRC_OVER blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class v0_2 {
    public static int a() {
        return android.graphics.BlendMode.SRC_OVER.ordinal();
    }
}
