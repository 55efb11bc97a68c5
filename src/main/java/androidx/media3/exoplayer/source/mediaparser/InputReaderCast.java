/*
 * Casts an object to a MediaParser input reader; other non-null types throw ClassCastException.
 */
package androidx.media3.exoplayer.source.mediaparser;

import android.media.MediaParser;

public final class InputReaderCast {
    public static MediaParser.InputReader asInputReader(Object obj) {
        return (MediaParser.InputReader) obj;
    }
}
