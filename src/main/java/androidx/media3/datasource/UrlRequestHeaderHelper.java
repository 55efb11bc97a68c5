/*
 * Adds one name-value header to a platform UrlRequest builder, passing both strings unchanged.
 */
package androidx.media3.datasource;

import android.net.http.UrlRequest;

public final class UrlRequestHeaderHelper {
    public static void addHeader(UrlRequest.Builder builder, String str, String str2) {
        builder.addHeader(str, str2);
    }
}
