/*
 * Captures an event time, a frame count and a position, and replays them into onDroppedVideoFrames
 * for each listener.
 */
package app.settings;

import util.ListenerRegistry;

public final class PositionEventDispatcher implements ListenerRegistry.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int frameCount;
    public final long positionMs;

    /**
     * The durationMs argument is not stored.
     */
    public PositionEventDispatcher(AnalyticsListener.EventTime eventTime, int frameCount, long positionMs, long durationMs) {
        this.eventTime = eventTime;
        this.frameCount = frameCount;
        this.positionMs = positionMs;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onDroppedVideoFrames(this.eventTime, this.frameCount, this.positionMs);
    }
}
