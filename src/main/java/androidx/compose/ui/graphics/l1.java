/*
 * Creates a platform BlendModeColorFilter from the color int n and the given blend mode.
 */
package androidx.compose.ui.graphics;

public final class l1 {
    public static android.graphics.BlendModeColorFilter a(final int n, final android.graphics.BlendMode blendMode) {
        return new android.graphics.BlendModeColorFilter(n, blendMode);
    }
}
