/*
 * Task that, when run, calls onAdExpired on the ad's current listener, doing nothing when that
 * listener is null.
 */
package ad.callback;

import app.rendering.AdListener2;
import task.Task2;

public final class AdExpiredRunnable implements Task2 {

    public final AdUnit ad;

    public AdExpiredRunnable(AdUnit ad) {
        this.ad = ad;
    }

    @Override
    public void onRun() {
        AdListener2 adaptedAdListener = this.ad.adListener;
        if (adaptedAdListener != null) {
            adaptedAdListener.onAdExpired(this.ad);
        }
    }
}
