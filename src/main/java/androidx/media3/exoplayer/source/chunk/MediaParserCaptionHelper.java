/*
 * Casts an object to a MediaRouter2 route callback, throwing ClassCastException for any other
 * non-null type, and tells a MediaParser to override in-band caption declarations.
 */
package androidx.media3.exoplayer.source.chunk;

import android.media.MediaParser;
import android.media.MediaRouter2;

public final class MediaParserCaptionHelper {
    public static MediaRouter2.RouteCallback asRouteCallback(Object obj) {
        return (MediaRouter2.RouteCallback) obj;
    }

    public static void overrideInBandCaptionDeclarations(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", Boolean.TRUE);
    }
}
