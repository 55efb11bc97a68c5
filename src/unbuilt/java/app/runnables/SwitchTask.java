/*
 * Runnable that, for kind 0, reports a dismissed ad to an AdListener, and otherwise passes an
 * IronSourceError to the static a3_2.b method.
 */
package app.runnables;

import com.adsurge.adn.listeners.AdListener;

import com.adsurge.adn.ads.AdSurgeAd;

import com.ironsource.a3_2;

import com.ironsource.mediationsdk.logger.IronSourceError;

public final class SwitchTask implements Runnable {
    public final Object one;
    public final Object two;
    public final int kind;

    public SwitchTask(int kind, Object one, Object two) {
        this.kind = kind;
        this.one = one;
        this.two = two;
    }

    @Override
    public final void run() {
        // Every kind other than 0 takes the default branch, so both fields must match that
        // branch's types.
        switch (kind) {
            case 0:
                ((AdListener) one).onAdDismissed((AdSurgeAd) two);
                break;
            default:
                a3_2.b((a3_2) one, (IronSourceError) two);
                break;
        }
    }
}
