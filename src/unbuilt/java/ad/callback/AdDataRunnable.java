/*
 * Task that, when run, reports its AdError2 payload through the ad listener's onAdFailed. The
 * listener is read when the task runs, and a null listener means no call.
 */
package ad.callback;

import app.rendering.AdListener2;
import model.AdError2;
import task.Task2;

public final class AdDataRunnable implements Task2 {

    public final AdUnit ad;
    public final AdError2 payload;

    public AdDataRunnable(AdUnit ad, AdError2 payload) {
        this.ad = ad;
        this.payload = payload;
    }

    @Override
    public void onRun() {
        AdListener2 adaptedAdListener = this.ad.adListener;
        if (adaptedAdListener != null) {
            adaptedAdListener.onAdFailed(this.ad, this.payload);
        }
    }
}
