/*
 * Carries a discontinuity reason and forwards it to AnalyticsListener.onPositionDiscontinuity for
 * each listener the registry invokes it with.
 */
package app.settings;

import player.Player;
import util.ListenerRegistry;

public final class PositionDiscontinuityDispatcher implements ListenerRegistry.Event {
    public final int reason;

    /**
     * Only the reason is stored; the event time and both positions are not kept.
     */
    public PositionDiscontinuityDispatcher(AnalyticsListener.EventTime eventTime, int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
        this.reason = reason;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Throws NullPointerException for a null listener before the callback runs.
        analyticsListener.getClass();
        analyticsListener.onPositionDiscontinuity(this.reason);
    }
}
