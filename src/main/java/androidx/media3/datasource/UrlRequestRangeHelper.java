/*
 * Adds a Range header with the given value, e.g. bytes=0-499, to a UrlRequest builder.
 */
package androidx.media3.datasource;

import android.net.http.UrlRequest;

public final class UrlRequestRangeHelper {
    public static void addRangeHeader(UrlRequest.Builder builder, String str) {
        builder.addHeader("Range", str);
    }
}
