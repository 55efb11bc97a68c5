/*
 * ViewAdListener for WebView ads that may also rewrite the ad's HTML.
 */
package ad.listener;

import android.webkit.WebView;

import androidx.annotation.NonNull;

public interface WebViewAdListener extends ViewAdListener<WebView> {

    @NonNull
    String transformHtml(@NonNull String html);
}
