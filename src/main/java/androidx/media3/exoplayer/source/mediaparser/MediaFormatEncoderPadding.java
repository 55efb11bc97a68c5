/*
 * Returns the encoder-padding value of a format, defaulting to 0 when the key is missing.
 */
package androidx.media3.exoplayer.source.mediaparser;

import android.media.MediaFormat;

public final class MediaFormatEncoderPadding {
    public static int getEncoderPadding(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("encoder-padding", 0);
    }
}
