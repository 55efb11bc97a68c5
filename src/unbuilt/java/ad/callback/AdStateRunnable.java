/*
 * Task that, when run, reports its AdState to the ad listener's onAdStateChanged. The listener is
 * read at run time, so a listener removed before then receives nothing.
 */
package ad.callback;

import app.rendering.AdListener2;
import model.AdState;
import task.Task2;

public final class AdStateRunnable implements Task2 {

    public final AdUnit ad;
    public final AdState state;

    public AdStateRunnable(AdUnit ad, AdState state) {
        this.ad = ad;
        this.state = state;
    }

    @Override
    public void onRun() {
        AdListener2 adaptedAdListener = this.ad.adListener;
        if (adaptedAdListener != null) {
            adaptedAdListener.onAdStateChanged(this.ad, this.state);
        }
    }
}
