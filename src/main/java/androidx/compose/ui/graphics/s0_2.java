/*
 * Returns the enum position of the platform COLOR blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class s0_2 {
    public static int a() {
        return android.graphics.BlendMode.COLOR.ordinal();
    }
}
