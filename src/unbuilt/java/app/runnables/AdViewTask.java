/*
 * Runnable that performs one of two deferred calls, chosen by kind. Its three untyped fields are
 * cast at run time, so one class can carry the arguments of either call.
 */
package app.runnables;

import com.adsurge.adn.listeners.AdListener;

import com.adsurge.adn.ads.AdSurgeAd;

import com.adsurge.adn.ads.AdSurgeAdError;

import com.applovin.adview.AppLovinAdView;

import com.ironsource.adapters.applovin.AppLovinAdapter;

public final class AdViewTask implements Runnable {
    /**
     * The receiver for either branch: an AdListener for kind 0, otherwise the adapter passed to
     * its static h method.
     */
    public final Object one;
    public final Object two;
    public final Object three;
    public final int kind;

    public AdViewTask(Object one, int kind, Object two, Object three) {
        this.kind = kind;
        this.one = one;
        this.two = two;
        this.three = three;
    }

    @Override
    public final void run() {
        // Kind 0 reports a failed ad show. Every other value, not only 1, takes the default
        // branch, and wrong field types fail only when run.
        switch (kind) {
            case 0:
                ((AdListener) one).onAdFailedToShow((AdSurgeAd) two, (AdSurgeAdError) three);
                break;
            default:
                AppLovinAdapter.h((AppLovinAdapter) one, (AppLovinAdView) two, (String) three);
                break;
        }
    }
}
