/*
 * Runnable that, for kind 0, tells an AdListener that an ad loaded. Otherwise it passes an aw.g
 * value to method B on an object reached through the first field.
 */
package app.runnables;

import com.adsurge.adn.listeners.AdListener;

import com.adsurge.adn.ads.AdSurgeAd;

import cw.n_2;

import wv.j0_2;

public final class RendererSwitchTask implements Runnable {
    public final int kind;
    public final Object one;
    public final Object two;

    public RendererSwitchTask(int kind, Object one, Object two) {
        this.kind = kind;
        this.one = one;
        this.two = two;
    }

    @Override
    public final void run() {
        // The casts happen only here, so wrong argument types fail when the task runs, not when it
        // is built.
        switch (kind) {
            case 0:
                ((AdListener) one).onAdLoaded((AdSurgeAd) two);
                break;
            default:
                n_2 n2 = (n_2) one;
                aw.g cue = (aw.g) two;
                synchronized (cue) {
                }
                int ignored = j0_2.a;
                n2.b.this$0.s_2.B(cue);
                break;
        }
    }
}
