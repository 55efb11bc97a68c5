/*
 * Returns a format's maximum input buffer size, or -1 when max-input-size is absent.
 */
package androidx.media3.exoplayer.source.mediaparser;

import android.media.MediaFormat;

public final class MediaFormatMaxInputSize {
    public static int getMaxInputSize(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("max-input-size", -1);
    }
}
