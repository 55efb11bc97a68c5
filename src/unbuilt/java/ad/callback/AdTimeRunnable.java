/*
 * Task that, when run, hands its AdTime to the ad listener's onAdTimeEvent. The listener is
 * fetched when the task runs, and the call is skipped if it is null.
 */
package ad.callback;

import app.rendering.AdListener2;
import common.AdTime;
import task.Task2;

public final class AdTimeRunnable implements Task2 {

    public final AdUnit ad;
    public final AdTime time;

    public AdTimeRunnable(AdUnit ad, AdTime time) {
        this.ad = ad;
        this.time = time;
    }

    @Override
    public void onRun() {
        AdListener2 adaptedAdListener = this.ad.adListener;
        if (adaptedAdListener != null) {
            adaptedAdListener.onAdTimeEvent(this.ad, this.time);
        }
    }
}
