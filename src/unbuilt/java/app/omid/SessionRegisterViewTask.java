/*
 * Runnable that registers a ViewGroup as the ad view on the session's AdSession and records a
 * "registerView" event. The AdSession is read when the task runs; if it is null nothing happens,
 * and any Throwable is logged rather than thrown.
 */
package app.omid;

import android.view.ViewGroup;

import com.iab.omid.library.appodeal.adsession.AdSession;

import app.tasks.Logger2;

public final class SessionRegisterViewTask implements Runnable {
    public final OmidSessionBase session;
    public final ViewGroup adView;

    @Override
    public final void run() {
        OmidSessionBase omidSessionBase = this.session;
        try {
            AdSession adSession = omidSessionBase.session;
            if (adSession != null) {
                adSession.registerAdView(adView);
                omidSessionBase.trackEvent("registerView");
            }
        } catch (Throwable th) {
            Logger2.logException(th);
        }
    }

    public SessionRegisterViewTask(OmidSessionBase omidSessionBase, ViewGroup viewGroup) {
        this.session = omidSessionBase;
        this.adView = viewGroup;
    }
}
