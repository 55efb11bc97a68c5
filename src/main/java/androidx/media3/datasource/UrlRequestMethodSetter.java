/*
 * Sets the HTTP method, such as GET or POST, on a platform UrlRequest builder.
 */
package androidx.media3.datasource;

import android.net.http.UrlRequest;

public final class UrlRequestMethodSetter {
    public static void setHttpMethod(UrlRequest.Builder builder, String str) {
        builder.setHttpMethod(str);
    }
}
