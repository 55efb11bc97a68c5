/*
 * Returns a format's frame rate as a float, or -1.0 when the key is missing.
 */
package androidx.media3.exoplayer.source.mediaparser;

import android.media.MediaFormat;

public final class MediaFormatFrameRate {
    public static float getFrameRate(MediaFormat mediaFormat) {
        return mediaFormat.getFloat("frame-rate", -1.0f);
    }
}
