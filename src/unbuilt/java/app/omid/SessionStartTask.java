/*
 * Runnable that, once both the session's AdSession and AdEvents exist, hands the AdEvents to
 * onAdEventsReady and then records "onAdLoaded". If either is null when it runs, nothing is
 * reported; any Throwable, including one thrown by onAdEventsReady, is logged.
 */
package app.omid;

import com.iab.omid.library.appodeal.adsession.AdEvents;

import app.tasks.Logger2;

public final class SessionStartTask implements Runnable {
    public final OmidSessionBase session;

    @Override
    public final void run() {
        OmidSessionBase omidSessionBase = this.session;
        try {
            if (omidSessionBase.session != null) {
                AdEvents adEvents = omidSessionBase.adEvents;
                if (adEvents != null) {
                    omidSessionBase.onAdEventsReady(adEvents);
                    omidSessionBase.trackEvent("onAdLoaded");
                }
            }
        } catch (Throwable th) {
            Logger2.logException(th);
        }
    }

    public SessionStartTask(OmidSessionBase omidSessionBase) {
        this.session = omidSessionBase;
    }
}
