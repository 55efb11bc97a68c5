/*
 * Extends the composite to WebView listeners and chains HTML through each listener's transformHtml
 * in list order.
 */
package ad.listener;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class CompositeWebViewAdListener extends CompositeAdListener<WebViewAdListener, WebView> implements
        WebViewAdListener {

    public CompositeWebViewAdListener(ArrayList<WebViewAdListener> listeners) {
        super(listeners);
    }

    @NonNull
    @Override
    public String transformHtml(@NonNull String html) {
        // Each listener's output feeds the next: listeners A then B yield B(A(html)). An empty
        // list returns the input unchanged.
        for (WebViewAdListener adapter : this.listeners) {
            html = adapter.transformHtml(html);
        }
        return html;
    }
}
