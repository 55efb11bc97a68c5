/*
 * Action that retires an element. Given an AdElement, it dispatches a Disappear event for the
 * element's placement on the session's dispatcher. The event carries a DestroyTask that later
 * removes and destroys that element.
 */
package jaldanex;

import model.EventType;

import util.Action;

public final class DisappearListener implements Action {
    public final AdSession2 session;

    public DisappearListener(AdSession2 adSession) {
        this.session = adSession;
    }

    @Override
    public final void execute(Object obj) {
        AdElement adObj = (AdElement) obj;
        AdSession2 adSession = this.session;
        DestroyTask destroyTask = new DestroyTask(adSession, adObj);
        // Hides the element before it is dispatched.
        adObj.setVisible(false);
        adSession.eventDispatcher.dispatch(adObj.getPlacement(), EventType.Disappear, destroyTask);
    }
}
