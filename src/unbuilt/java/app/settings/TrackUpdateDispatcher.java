package app.settings;

import player.EventFlags;
import player.Player;
import util.ListenerRegistry;

/**
 * After each registry iteration, it wraps the collector's event times in an Events filtered by the
 * iteration's flags, and it passes that object to onEvents together with the stored Player.
 */
public final class TrackUpdateDispatcher implements ListenerRegistry.IterationEvent {
    public final AnalyticsEventCollector owner;
    /**
     * Despite its name, this field holds the Player that is handed to onEvents.
     */
    public final Player timeline;

    public TrackUpdateDispatcher(AnalyticsEventCollector owner, Player timeline) {
        this.owner = owner;
        this.timeline = timeline;
    }

    @Override
    public final void onIterationFinished(Object listener, EventFlags flags) {
        AnalyticsListener analyticsListener = (AnalyticsListener)listener;
        // A new Events is built for each listener. It reads owner.eventTimes at call time, so any
        // flagged type missing from that map makes construction throw.
        AnalyticsListener.Events events = new AnalyticsListener.Events(flags, this.owner.eventTimes);
        analyticsListener.onEvents(this.timeline, events);
    }
}
