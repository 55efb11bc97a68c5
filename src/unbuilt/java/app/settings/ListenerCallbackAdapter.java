/*
 * Wraps one target object for two uses. The target is a MediaEventInfo forwarded to onMediaEvent,
 * or an IntPairHandler fed two Integers.
 */
package app.settings;

import com.adsurge.adn.dispatch.Dispatcher;
import com.adsurge.adn.layout.IntPairHandler;

import player.MediaEventInfo;
import util.ListenerRegistry;

public final class ListenerCallbackAdapter implements ListenerRegistry.Event, Dispatcher.BiCallback {
    /**
     * The type held here depends on which constructor ran, so each method works only with the
     * matching constructor and throws ClassCastException with the other.
     */
    public final Object target;

    /**
     * Only the MediaEventInfo is kept; the eventTime argument is not stored.
     */
    public ListenerCallbackAdapter(AnalyticsListener.EventTime eventTime, MediaEventInfo mediaEventInfo) {
        this.target = mediaEventInfo;
    }

    @Override
    public void accept(Object first, Object second) {
        ((IntPairHandler) this.target).handle((Integer)first, (Integer)second);
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).onMediaEvent((MediaEventInfo) this.target);
    }

    public ListenerCallbackAdapter(IntPairHandler handler) {
        this.target = handler;
    }
}
