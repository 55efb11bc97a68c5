/*
 * Returns the enum position of the platform DST_IN blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class x0_2 {
    public static int a() {
        return android.graphics.BlendMode.DST_IN.ordinal();
    }
}
