/*
 * Turns off cue-based seeking for Matroska in a platform MediaParser by setting its boolean
 * parameter to true; doNothing has an empty body.
 */
package androidx.media3.exoplayer.source.chunk;

import android.media.MediaParser;

public final class MatroskaParserParameters {
    public static void doNothing() {
    }

    public static void disableCuesSeeking(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.matroska.disableCuesSeeking", Boolean.TRUE);
    }
}
