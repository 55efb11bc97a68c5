/*
 * Adapts a stored object to WebViewStartUpCallback and passes each success result, together with
 * that object, to WebViewCompat.c.
 */
package androidx.webkit;

public final class StartUpCallbackWrapper implements WebViewCompat.WebViewStartUpCallback {
    public final Object callback;

    public StartUpCallbackWrapper(Object callback) {
        this.callback = callback;
    }

    @Override // androidx.webkit.WebViewCompat.WebViewStartUpCallback
    public void onSuccess(WebViewStartUpResult result) {
        // The cast runs on every call, so a wrong callback type fails here rather than in the
        // constructor.
        WebViewCompat.c((WebViewCompat.WebViewStartUpCallback) this.callback, result);
    }
}
