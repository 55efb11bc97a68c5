/*
 * Declares how an impression is numbered and stamped onto analytics events.
 */
package impression

import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * Names one impression that the ads SDK tries to fill, in the events that tell of it.
 */
interface ImpressionId {

    val id: Int

    fun onEvent(event: AnalyticsEvent.EventBuilder)
}
