/*
 * Sends a parse_error analytics event carrying the given message, one event per call.
 */
package tracking

import analytics.AnalyticsSender
import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * Reports values of the server's JSON that could not be parsed and were left out.
 */
class AnalyticsPartnerItem(private val analytics: AnalyticsSender) {
    fun logValueType(message: String) {
        // The text goes into the event bundle under the key "message".
        analytics.send(AnalyticsEvent.EventBuilder("parse_error").apply { bundle.putString("message", message) }.build())
    }
}
