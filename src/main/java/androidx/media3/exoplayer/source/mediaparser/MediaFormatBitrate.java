/*
 * Returns a format's bitrate, or -1 when the bitrate key is missing.
 */
package androidx.media3.exoplayer.source.mediaparser;

import android.media.MediaFormat;

public final class MediaFormatBitrate {
    public static int getBitrate(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("bitrate", -1);
    }
}
