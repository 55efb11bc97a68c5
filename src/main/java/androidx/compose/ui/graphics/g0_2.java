/*
 * Gives the LIGHTEN blend mode's ordinal and builds an ImageReader of width n and height n2, with
 * fixed format and usage values and a limit of one image.
 */
package androidx.compose.ui.graphics;

import android.media.ImageReader;

public final class g0_2 {
    public static int a() {
        return android.graphics.BlendMode.LIGHTEN.ordinal();
    }

    public static ImageReader b(final int n, final int n2) {
        final ImageReader obj = ImageReader.newInstance(n, n2, 1, 1, 768L);
        return obj;
    }
}
