/*
 * Returns a format's subsample offset in microseconds, or Long.MAX_VALUE when the key is missing.
 */
package androidx.media3.exoplayer.source.mediaparser;

import android.media.MediaFormat;

public final class MediaFormatSubsampleOffset {
    public static long getSubsampleOffsetUs(MediaFormat mediaFormat) {
        return mediaFormat.getLong("subsample-offset-us-long", Long.MAX_VALUE);
    }
}
