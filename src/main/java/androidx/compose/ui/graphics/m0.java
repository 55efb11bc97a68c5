/*
 * Gives the DIFFERENCE blend mode's ordinal, and sets a frame render request to wait for present,
 * returning the request that the setter hands back so calls can be chained.
 */
package androidx.compose.ui.graphics;

import android.graphics.HardwareRenderer;

public final class m0 {
    public static int a() {
        return android.graphics.BlendMode.DIFFERENCE.ordinal();
    }

    public static HardwareRenderer.FrameRenderRequest b(final HardwareRenderer.FrameRenderRequest frameRenderRequest) {
        return frameRenderRequest.setWaitForPresent(true);
    }
}
