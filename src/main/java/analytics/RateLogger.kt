/*
 * Builds one event named after the AdEvent, adds the version as a string parameter and sends it.
 */
package analytics

import com.lorrafen.ads.AdEvent
import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * Sends the rate prompt's events with the version of the prompt's config.
 */
class RateLogger(private val sender: AnalyticsSender) {

    fun logEvent(event: AdEvent, version: String) {
        val builder = AnalyticsEvent.EventBuilder(event.name)
        builder.bundle.putString("version", version)
        sender.send(builder.build())
    }
}
