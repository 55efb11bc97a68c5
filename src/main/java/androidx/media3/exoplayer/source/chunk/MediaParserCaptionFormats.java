/*
 * Sets a platform MediaParser's exposeCaptionFormats parameter to the given list, so the parser
 * receives the caption formats to report.
 */
package androidx.media3.exoplayer.source.chunk;

import android.media.MediaParser;

import java.util.ArrayList;

public final class MediaParserCaptionFormats {
    public static void exposeCaptionFormats(MediaParser mediaParser, ArrayList arrayList) {
        mediaParser.setParameter("android.media.mediaParser.exposeCaptionFormats", arrayList);
    }
}
