/*
 * Holds two objects and a selector. run passes them to WebViewCompat.d when the selector is 0 and
 * to A9.b otherwise.
 */
package androidx.webkit;

import com.ironsource.A9;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;

public final class TwoArgRunnable implements Runnable {
    public final int selector;
    public final Object f;
    public final Object s;

    /**
     * The selector comes first here, unlike the three-object runnables.
     */
    public TwoArgRunnable(int selector, Object f, Object s) {
        this.selector = selector;
        this.f = f;
        this.s = s;
    }

    @Override
    public final void run() {
        // Any nonzero selector takes the default branch, and wrong object types fail at the casts.
        switch (this.selector) {
            case 0:
                WebViewCompat.d((WebViewCompat.WebViewStartUpCallback) this.f, (WebViewStartUpResult) this.s);
                return;
            default:
                A9.b((InterstitialAd) this.f, (A9) this.s);
                return;
        }
    }
}
