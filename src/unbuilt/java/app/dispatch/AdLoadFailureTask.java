/*
 * Runnable that performs one of two deferred calls chosen by kind, casting owner and value only
 * when it runs. Kind 0 passes value to a method on owner. Any other kind treats owner as a
 * rewarded load callback and value as a load error, wraps the error's code and message in a
 * LoadError of type ROOT, and reports the failure for the callback's ad unit to its listener.
 */
package app.dispatch;

import com.adsurge.adn.a.H;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

import googleads.RewardedAdapter;

import util3.LoadError;

import waterfall.AdPrefsViewModel;

public final class AdLoadFailureTask implements Runnable {

    /**
     * Every value other than 0 takes the default branch, so pairing a kind with the wrong owner or
     * value type throws ClassCastException in run.
     */
    public final int kind;

    public final Object owner;

    public final Object value;

    public AdLoadFailureTask(int kind, Object owner, Object value) {
        super();

        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((com.adsurge.adn.u.m.a_2) this.owner).a((H) this.value);
                break;
            }
            default: {
                RewardedAdapter.LoadCallback loader = (RewardedAdapter.LoadCallback) this.owner;
                final AdError adError = (LoadAdError) this.value;

                AdPrefsViewModel.LoadListener listener = loader.listener;
                RewardedAdapter unit = loader.unit;

                LoadError errorType = LoadError.ROOT;

                LoadError error = new LoadError(
                    errorType, adError.getCode(), adError.getMessage());

                listener.onFailed(unit, error);
                break;
            }
        }
    }

}
