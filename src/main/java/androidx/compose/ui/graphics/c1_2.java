/*
 * Returns the enum position of the platform XOR blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class c1_2 {
    public static int a() {
        return android.graphics.BlendMode.XOR.ordinal();
    }
}
