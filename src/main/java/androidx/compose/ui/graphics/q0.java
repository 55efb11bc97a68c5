/*
 * Returns the enum position of the platform HUE blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class q0 {
    public static int a() {
        return android.graphics.BlendMode.HUE.ordinal();
    }
}
