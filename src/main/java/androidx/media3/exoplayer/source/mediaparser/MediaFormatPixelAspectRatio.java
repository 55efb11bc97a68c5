/*
 * Returns a format's pixel width-to-height ratio, defaulting to 1.0, meaning square pixels, when
 * the key is absent.
 */
package androidx.media3.exoplayer.source.mediaparser;

import android.media.MediaFormat;

public final class MediaFormatPixelAspectRatio {
    public static float getPixelAspectRatio(MediaFormat mediaFormat) {
        return mediaFormat.getFloat("pixel-width-height-ratio-float", 1.0f);
    }
}
