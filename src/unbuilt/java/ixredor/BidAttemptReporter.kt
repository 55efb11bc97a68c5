/*
 * Sends ad_attempt_bid analytics events for one Amazon network and MAX ad format, either for a
 * missing fill or for an unknown placement. Each event carries the network, an ad type, a reason
 * value and a delta from startTimeMillis to the reporter's own clock at send time. If
 * startTimeMillis is not set before reporting, the delta is measured from 0.
 */
package ixredor

import com.applovin.mediation.MaxAdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.AnalyticsEvent
import ep.Clock
import time.format.TimeStep
import time.format.formatDelta
import jb.toAdType
import zd.Analytics
import zd.AnalyticsSender

internal class BidAttemptReporter(
    private val network: AdNetwork.Amazon,
    private val adFormat: MaxAdFormat
) {

    /**
     * Null when the format has no AdType mapping. Events then fall back to the format's lowercase
     * label.
     */
    private val adTypeOverride: AdType? = adFormat.toAdType()
    private val clock = Clock()
    /**
     * The cast runs once at construction and throws ClassCastException if the analytics instance
     * is not an AnalyticsSender.
     */
    private val eventSink = Analytics.instance() as AnalyticsSender

    var startTimeMillis = 0L

    fun reportNoFill(issue: String?) {
        AnalyticsEvent.EventBuilder("ad_attempt_bid", false, false).apply {
            param(network, "networkName")
            param(adTypeOverride ?: adFormat.label.lowercase(), "ad_type")
            // A null issue is reported as no_fill.
            param(issue ?: "no_fill", "issue")
            param(formatDelta(startTimeMillis, clock.now(), TimeStep.STEP_1MS), "delta")
        }.build().send(eventSink)
    }

    fun reportUnknownPlacement(networkPlacement: String?) {
        AnalyticsEvent.EventBuilder("ad_attempt_bid", false, false).apply {
            param(network, "networkName")
            param(adTypeOverride ?: adFormat.label.lowercase(), "ad_type")
            // A null placement is reported as unknown.
            param(networkPlacement ?: "unknown", "networkPlacement")
            param(formatDelta(startTimeMillis, clock.now(), TimeStep.STEP_1MS), "delta")
        }.build().send(eventSink)
    }

}
