/*
 * Casts an object to a MediaRouter2 controller callback, throwing ClassCastException for any other
 * non-null type, and sets a MediaParser's exposeDummySeekMap flag to true.
 */
package androidx.media3.exoplayer.source.chunk;

import android.media.MediaParser;
import android.media.MediaRouter2;

public final class MediaParserSeekMapHelper {
    public static MediaRouter2.ControllerCallback asControllerCallback(Object obj) {
        return (MediaRouter2.ControllerCallback) obj;
    }

    public static void exposeDummySeekMap(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.exposeDummySeekMap", Boolean.TRUE);
    }
}
