/*
 * Returns a format's audio sample rate, or -1 when the sample-rate key is absent.
 */
package androidx.media3.exoplayer.source.mediaparser;

import android.media.MediaFormat;

public final class MediaFormatSampleRate {
    public static int getSampleRate(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("sample-rate", -1);
    }
}
