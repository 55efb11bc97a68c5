/*
 * Reports an interstitial delay change as one analytics event, enriched with common parameters,
 * tagged with the delay state and carrying whichever delays are known, then sent.
 */
package interstitial2

import analytics.AnalyticsSender
import com.lorrafen.analytics.event.AnalyticsEvent.EventBuilder
import eventparams.EventEnricher

internal class InterstitialDelayTracker(
    val sender: AnalyticsSender,
    val logger: EventEnricher
) {
    fun trackDelay(
        delayState: DelayState,
        prevDelay: Long?,
        curDelay: Long?
    ) {
        val event = EventBuilder("ad_ml_interstitial_delay").run {
            logger.applyTo(this, null)
            param(delayState.state, "state")
            // A null delay leaves its key out of the bundle entirely.
            prevDelay?.let { bundle.putLong("prev_delay", it) }
            curDelay?.let { bundle.putLong("cur_delay", it) }
            build()
        }
        sender.send(event)
    }
}
