/*
 * Returns the length in bytes that a MediaParser input reader reports.
 */
package androidx.media3.exoplayer.source.mediaparser;

import android.media.MediaParser;

public final class InputReaderLength {
    public static long getLength(MediaParser.InputReader inputReader) {
        return inputReader.getLength();
    }
}
