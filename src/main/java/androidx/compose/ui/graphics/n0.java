/*
 * Gives the EXCLUSION blend mode's ordinal and submits a frame render request through syncAndDraw,
 * discarding the int status it returns.
 */
package androidx.compose.ui.graphics;

import android.graphics.HardwareRenderer;

public final class n0 {
    public static int a() {
        return android.graphics.BlendMode.EXCLUSION.ordinal();
    }

    public static void b(final HardwareRenderer.FrameRenderRequest frameRenderRequest) {
        frameRenderRequest.syncAndDraw();
    }
}
