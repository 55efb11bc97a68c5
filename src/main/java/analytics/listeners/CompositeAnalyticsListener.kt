package analytics.listeners

import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * Analytics listener that dispatches events to multiple [listeners].
 */
public class CompositeAnalyticsListener(
    private val listeners: Set<AnalyticsListener2>
) : AnalyticsListener2 {

    /**
     * Every listener gets the same builder in the set's iteration order; a listener that throws
     * stops delivery to the rest.
     */
    override fun onEvent(event: AnalyticsEvent.EventBuilder) {
        listeners.onEach {
            it.onEvent(event)
        }
    }
}
