/*
 * Runnable that delivers a stored value to one of three targets chosen by kind, casting owner and
 * value only when it runs. Kinds 0 and 1 call c on owner with value. Any other kind converts an
 * AdValue with AdPrices.fromAdValue and passes the result to the paid listener's callback.
 */
package app.dispatch;

import com.adsurge.adn.l.f;
import com.google.android.gms.ads.AdValue;

import googleads.AdPrices;
import googleads.InterstitialAdapter;

public final class AdValueTask implements Runnable {

    /**
     * Values other than 0 and 1 all take the default branch.
     */
    public final int kind;

    public final Object owner;

    public final Object value;

    public AdValueTask(int kind, Object owner, Object value) {
        super();

        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((com.adsurge.adn.u.m.a_2) this.owner).c((com.adsurge.adn.j.e_2) this.value);
                break;
            }
            case 1: {
                ((com.adsurge.adn.l.e_2.a_2) this.owner).c((f.a_2) this.value);
                break;
            }
            default: {
                InterstitialAdapter.PaidListener listener = (InterstitialAdapter.PaidListener) this.owner;
                final AdValue adValue = (AdValue) this.value;
                listener.callback.onPaid(AdPrices.fromAdValue(adValue));
                break;
            }
        }
    }

}
