/*
 * Returns the enum position of the platform CLEAR blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class c0_2 {
    public static int a() {
        return android.graphics.BlendMode.CLEAR.ordinal();
    }
}
