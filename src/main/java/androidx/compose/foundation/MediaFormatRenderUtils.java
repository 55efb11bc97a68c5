package androidx.compose.foundation;

import android.graphics.RenderNode;
import android.media.MediaFormat;

/**
 * Two unrelated platform helpers: one places a RenderNode at the origin, the other reads a
 * MediaFormat's color-standard or -1.
 */
public final class MediaFormatRenderUtils {
    public static void setRenderNodePosition(RenderNode node, int w, int h) {
        // Left and top are 0, so w and h also serve as the right and bottom edges.
        node.setPosition(0, 0, w, h);
    }

    public static int getColorStandard(MediaFormat format) {
        int colorStandard = format.getInteger("color-standard", -1);
        return colorStandard;
    }
}
