/*
 * Action that removes the given AdElement from its session's controllers; DestroyTask uses it
 * before destroying the element.
 */
package jaldanex;

import util.Action;

public final class RemoveListener implements Action {

    public final AdSession2 session;

    public RemoveListener(AdSession2 adSession) {
        this.session = adSession;
    }

    @Override
    public final void execute(Object obj) {
        AdElement it = (AdElement) obj;
        AdSession2 adSession = this.session;
        adSession.controllers.remove(it);
    }
}
