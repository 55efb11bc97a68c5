/*
 * Creates a new RenderNode on every call; the string passed in is only the node's debug name.
 */
package androidx.compose.foundation;

import android.graphics.RenderNode;

public final class OverscrollRenderNodes {
    public static RenderNode createRenderNode() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }
}
