/*
 * Task that, when run, forwards its RequestError to the ad listener's onAdRequestError. The
 * listener is looked up when the task runs, not when it is built, and a null listener means no
 * call.
 */
package ad.callback;

import app.rendering.AdListener2;
import model.RequestError;
import task.Task2;

public final class AdRequestRunnable implements Task2 {

    public final AdUnit ad;
    public final RequestError error;

    public AdRequestRunnable(AdUnit ad, RequestError error) {
        this.ad = ad;
        this.error = error;
    }

    @Override
    public void onRun() {
        AdListener2 adaptedAdListener = this.ad.adListener;
        if (adaptedAdListener != null) {
            adaptedAdListener.onAdRequestError(this.ad, this.error);
        }
    }
}
