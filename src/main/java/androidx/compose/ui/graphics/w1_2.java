/*
 * Creates a RenderEffect offset by zero on both axes, so content stays where it is.
 */
package androidx.compose.ui.graphics;

public final class w1_2 {
    public static android.graphics.RenderEffect b() {
        return android.graphics.RenderEffect.createOffsetEffect(0.0f, 0.0f);
    }
}
