/*
 * Task that, when run, passes its AdError2 payload to the ad's listener through onAdError. The
 * listener is read at run time, and nothing happens if it is null.
 */
package ad.callback;

import app.rendering.AdListener2;
import model.AdError2;
import task.Task2;

public final class AdDataEventRunnable implements Task2 {

    public final AdUnit ad;
    public final AdError2 payload;

    public AdDataEventRunnable(AdUnit ad, AdError2 payload) {
        this.ad = ad;
        this.payload = payload;
    }

    @Override
    public void onRun() {
        AdListener2 adaptedAdListener = this.ad.adListener;
        if (adaptedAdListener != null) {
            adaptedAdListener.onAdError(this.ad, this.payload);
        }
    }
}
