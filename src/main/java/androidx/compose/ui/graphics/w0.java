/*
 * Returns the enum position of the platform SRC_IN blend mode as an int.
 */
package androidx.compose.ui.graphics;

public final class w0 {
    public static int a() {
        return android.graphics.BlendMode.SRC_IN.ordinal();
    }
}
