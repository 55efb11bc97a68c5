/*
 * Task that retires one AdElement for a session. It passes the session logger and element to g2.e,
 * then removes the element from the session's controllers via NullSafe.ifNotNull with a
 * RemoveListener. Finally it calls destroyController on the element.
 */
package jaldanex;

import elements.Task;

import io.bidmachine.g2;

import util.Logger;
import util.NullSafe;

public final class DestroyTask implements Task {
    public final AdSession2 session;
    public final AdElement element;

    public DestroyTask(AdSession2 adSession, AdElement adObj) {
        this.session = adSession;
        this.element = adObj;
    }

    @Override
    public final void onRun() {
        AdSession2 adSession = this.session;
        Logger logger = adSession.logger;
        g2.e(logger, "removeAndDestroyAdPhaseController (%s)", false, this.element);
        NullSafe.ifNotNull(this.element, new RemoveListener(adSession));
        adSession.destroyController(this.element);
    }
}
