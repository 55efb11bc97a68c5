/*
 * Returns the enum position of the platform MODULATE blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class b0_2 {
    public static int a() {
        return android.graphics.BlendMode.MODULATE.ordinal();
    }
}
