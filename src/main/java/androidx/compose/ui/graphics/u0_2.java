/*
 * Gives the DST blend mode's ordinal and records a bitmap on a RecordingCanvas with its top-left
 * corner at (0,0) and no Paint.
 */
package androidx.compose.ui.graphics;

import android.graphics.Bitmap;
import android.graphics.RecordingCanvas;

public final class u0_2 {
    public static int a() {
        return android.graphics.BlendMode.DST.ordinal();
    }

    public static void b(final RecordingCanvas recordingCanvas, final Bitmap bitmap) {
        recordingCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
    }
}
