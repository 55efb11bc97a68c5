package jaldanex;

import com.adsurge.adn.api.model.AdResult;
import com.adsurge.adn.core.callbacks.Callback;
import com.adsurge.adn.internal.listeners.ResultListener;

import elements.Task;

import model.EventType;

import util.Action;
import util.NullSafe;

/**
 * Shared by two callbacks: as an {@link Action} the target is the session, as a {@link Callback} it is a result listener.
 */
public final class AppearListener implements Action, Callback {
    public final Object target;

    public AppearListener(Object obj) {
        this.target = obj;
    }

    /**
     * Makes the pending element the active one: the old active element is dispatched Disappear
     * first, then the new one Appear.
     */
    @Override
    public final void execute(Object obj) {
        AdSession2 adSession = (AdSession2) this.target;
        AdElement element = (AdElement) obj;
        NullSafe.ifNotNull(adSession.activeController, new DisappearListener(adSession));
        Task task = () -> adSession.onControllerAppeared(element);
        adSession.eventDispatcher.dispatch(element.getPlacement(), EventType.Appear, task);
    }

    /**
     * Used only in the Callback role; the target must then be a ResultListener or the cast fails.
     */
    @Override
    public final void onResult(Object obj) {
        ((ResultListener) this.target).onResult((AdResult) obj);
    }
}
