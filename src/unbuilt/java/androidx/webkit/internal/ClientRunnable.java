/*
 * Defers a call until run, either to WebViewRenderProcessClientAdapter.b or to Be$d.b. The
 * selector picks the call, and the three held objects are cast for that branch.
 */
package androidx.webkit.internal;

import android.content.Context;
import android.webkit.WebView;

import androidx.webkit.WebViewRenderProcess;
import androidx.webkit.WebViewRenderProcessClient;

import com.ironsource.Be;
import com.ironsource.Be$d;
import com.ironsource.ne_2;

public final class ClientRunnable implements Runnable {
    public final int selector;
    public final Object f;
    public final Object s;
    public final Object t;

    /**
     * The object fields are final, so repeated runs make the same call with the same arguments.
     */
    public ClientRunnable(Object f, int selector, Object s, Object t) {
        this.selector = selector;
        this.f = f;
        this.s = s;
        this.t = t;
    }
    @Override
    public final void run() {
        // Only 0 selects the adapter branch, and any other value reaches the default. The default
        // has no return because it is the last statement of the switch.
        switch (this.selector) {
            case 0:
                WebViewRenderProcessClientAdapter.b((WebViewRenderProcessClient) this.f, (WebView) this.s, (WebViewRenderProcess) this.t);
                return;
            default:
                Be$d.b((Be) this.f, (Context) this.s, (ne_2) this.t);
        }
    }
}
