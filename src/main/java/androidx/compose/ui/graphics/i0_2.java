/*
 * Gives the COLOR_BURN blend mode's ordinal and creates a fresh RenderNode named BlurEffect on
 * each call.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class i0_2 {
    public static int a() {
        return android.graphics.BlendMode.COLOR_BURN.ordinal();
    }

    public static RenderNode b() {
        return new RenderNode("BlurEffect");
    }
}
