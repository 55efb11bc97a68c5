/*
 * Carries a render-process client, a WebView and a render process so that
 * WebViewRenderProcessClientAdapter.a can be called later, on whatever thread runs this.
 */
package androidx.webkit.internal;

import android.webkit.WebView;

import androidx.webkit.WebViewRenderProcess;
import androidx.webkit.WebViewRenderProcessClient;

public final class RenderProcessRunnable implements Runnable {
    public final WebViewRenderProcessClient client;
    public final WebView webView;
    public final WebViewRenderProcess renderProcess;

    /**
     * Accepts only a WebViewRenderProcessImpl but stores it in a WebViewRenderProcess field, and
     * that interface type is what run passes along.
     */
    public RenderProcessRunnable(WebViewRenderProcessClient client, WebView webView, WebViewRenderProcessImpl renderProcess) {
        this.client = client;
        this.webView = webView;
        this.renderProcess = renderProcess;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebViewRenderProcessClient webViewRenderProcessClient = this.client;
        WebView webView = this.webView;
        WebViewRenderProcess webViewRenderProcess = this.renderProcess;
        // The fields are final and are read on every run, so each invocation makes the same call
        // with the same three objects.
        WebViewRenderProcessClientAdapter.a(webViewRenderProcessClient, webView, webViewRenderProcess);
    }
}
