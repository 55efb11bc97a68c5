/*
 * Allows a platform UrlRequest builder to use a direct executor and returns the builder from that
 * call.
 */
package androidx.media3.datasource;

import android.net.http.UrlRequest;

public final class DirectExecutorHelper {
    public static UrlRequest.Builder allowDirectExecutor(UrlRequest.Builder builder) {
        return builder.setDirectExecutorAllowed(true);
    }
}
