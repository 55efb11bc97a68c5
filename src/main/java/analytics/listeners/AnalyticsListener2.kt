package analytics.listeners

import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * Listener for analytics events.
 */
public interface AnalyticsListener2 {

    /**
     * Called on an [event] were sent.
     */
    public fun onEvent(event: AnalyticsEvent.EventBuilder)
}
