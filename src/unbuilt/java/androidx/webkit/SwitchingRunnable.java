/*
 * Defers one of three static calls until run. The selector picks the call, and the three held
 * objects are cast to that call's parameter types.
 */
package androidx.webkit;

import android.content.Context;
import android.view.ViewGroup;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxError;
import com.inmobi.media.G3;
import com.inmobi.media.Uo;

public final class SwitchingRunnable implements Runnable {
    public final int selector;
    public final Object f;
    public final Object s;
    public final Object t;

    /**
     * The first object comes before the selector in this constructor, unlike TwoArgRunnable.
     */
    public SwitchingRunnable(Object f, int selector, Object s, Object t) {
        this.selector = selector;
        this.f = f;
        this.s = s;
        this.t = t;
    }
    @Override
    public final void run() {
        // Selectors 0 and 1 are explicit, and every other value, including negatives, runs the
        // default branch. The casts are checked only here, so mismatched objects throw
        // ClassCastException at run time.
        switch (this.selector) {
            case 0:
                WebViewCompat.b((WebViewStartUpConfig) this.f, (WebViewCompat.WebViewStartUpCallback) this.s, (Context) this.t);
                return;
            case 1:
                MaxFullscreenAdImpl.b_2.b((MaxFullscreenAdImpl.b_2) this.f, (String) this.s, (MaxError) this.t);
                return;
            default:
                G3.a((G3) this.f, (ViewGroup) this.s, (Uo) this.t);
                return;
        }
    }
}
