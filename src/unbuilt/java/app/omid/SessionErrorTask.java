/*
 * Runnable that passes an error type and message to the session's AdSession and then records an
 * "error" event through trackEvent. If no AdSession exists when it runs, it does nothing, and any
 * Throwable from either call is logged instead of propagating.
 */
package app.omid;

import com.iab.omid.library.appodeal.adsession.AdSession;
import com.iab.omid.library.appodeal.adsession.ErrorType;

import app.tasks.Logger2;

public final class SessionErrorTask implements Runnable {
    public final OmidSessionBase session;
    public final ErrorType errorType;
    public final String message;

    @Override
    public final void run() {
        OmidSessionBase omidSessionBase = this.session;
        try {
            AdSession adSession = omidSessionBase.session;
            if (adSession != null) {
                adSession.error(errorType, message);
                omidSessionBase.trackEvent("error");
            }
        } catch (Throwable th) {
            Logger2.logException(th);
        }
    }

    public SessionErrorTask(OmidSessionBase omidSessionBase, ErrorType errorType, String str) {
        this.session = omidSessionBase;
        this.errorType = errorType;
        this.message = str;
    }
}
