/*
 * Sends one event for each blocked show; subclasses supply only the event name.
 */
package tracker

import analytics.ConfigStore
import com.lorrafen.analytics.event.AnalyticsEvent.EventBuilder

/**
 * Tells the analytics of a format's show requests that its rules held back.
 */
internal abstract class BaseRequestTracker(val analytics: ConfigStore) {

    protected abstract val limitedEvent: String

    /**
     * A show of [placement] was held back by [blocker], with the delay in ms that held it where one
     * did.
     */
    open fun onShowBlocked(placement: String, blocker: String, delay: Long?) {
        // Each param call takes the value first and the key second; when no delay held the show,
        // null is passed as the delay.
        EventBuilder(limitedEvent, false, false)
            .param(placement, "placement")
            .param(blocker, "blocker")
            .param(delay, "delay")
            .build()
            .send(analytics)
    }
}
