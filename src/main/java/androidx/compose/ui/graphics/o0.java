/*
 * Returns the enum position of the platform SRC blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class o0 {
    public static int a() {
        return android.graphics.BlendMode.SRC.ordinal();
    }
}
