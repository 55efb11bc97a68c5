/*
 * Declares callbacks for a Session: start and stop notifications, plus variants that also receive
 * an AdError2.
 */
package listeners;

import ads.AdError2;

public interface SessionListener {
    void onSessionStarted(Session session, AdError2 adError);

    void onSessionStopped(Session session, AdError2 adError);

    void onStarted(Session session);

    void onStopped(Session session);
}
