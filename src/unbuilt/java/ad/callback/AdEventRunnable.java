/*
 * Task that, when run, calls onAdEvent on the ad's listener, skipping the call when the listener
 * is null.
 */
package ad.callback;

import app.rendering.AdListener2;
import task.Task2;

public final class AdEventRunnable implements Task2 {

    public final AdUnit ad;

    public AdEventRunnable(AdUnit ad) {
        this.ad = ad;
    }

    @Override
    public void onRun() {
        AdListener2 adaptedAdListener = this.ad.adListener;
        if (adaptedAdListener != null) {
            adaptedAdListener.onAdEvent(this.ad);
        }
    }
}
