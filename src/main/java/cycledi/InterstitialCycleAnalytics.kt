/*
 * Builds the interstitial cycle's analytics events and sends them through consumer. Cached, failed
 * and impression events get the common parameters first. Attempts and mediator results arrive
 * through the two Logger instances. A cycle's start goes to the request tracker rather than
 * becoming an event here.
 */
package cycledi

import ads.analytics.predicted.AdTrackingSessionImpl
import analytics.AnalyticsSender
import attempt.ControllerAttemptData
import clock.Clock
import com.google.gson.Gson
import com.lorrafen.analytics.event.AnalyticsEvent.EventBuilder
import eventparams.Preferences
import impression.ImpressionData
import interstitial2.InterstitialRequestTracker
import mediation.MediatorData
import serialization.GsonInitializer

/**
 * The events of the interstitial load cycles: each cycle's request, its attempt, the mediator's
 * account, the cached ad or the failure, and each impression.
 */
internal class InterstitialCycleAnalytics(
    private val requestTracker: InterstitialRequestTracker,
    private val commonParams: Preferences,
    private val clock: Clock,
    val consumer: AnalyticsSender,
) {

    /**
     * Lazy, so the Gson instance is built only when the first attempt is logged.
     */
    private val gson: Gson by lazy(GsonInitializer())

    val attemptLogger = Logger<ControllerAttemptData> { attempt ->
        send(EventBuilder("ad_interstitial_attempt", false, false).param(gson.toJson(attempt), "attempt"))
    }

    val mediatorLogger = Logger<MediatorData> { data ->
        send(
            EventBuilder("ad_interstitial_waterfall", false, false)
                .param(data.adUnitId, "adunit")
                .param(data.networkName, "networkName")
                .param(data.latencyMillis, "delta")
                .param(data.error, "issue")
        )
    }

    fun interface Logger<T> {
        fun log(data: T)
    }

    fun logCycleStart(properties: AdTrackingSessionImpl) = requestTracker.trackRequest(properties)

    fun logCached(ad: ImpressionData) = send(
        EventBuilder("ad_interstitial_cached", false, false).also { commonParams.applyTo(it, ad) }
            .param((clock.now() - ad.requestTime) / 1000, "time_1s")
    )

    fun logFailed(properties: AdTrackingSessionImpl) = send(
        EventBuilder("ad_interstitial_failed", false, false).also {
            // No ad exists on failure, so the common parameters get null, and the session's own
            // values are added after them.
            commonParams.applyTo(it, null)
            properties.onEvent(it)
        }
    )

    fun logImpression(ad: ImpressionData, placement: String?) = send(
        EventBuilder("ad_interstitial_impression", false, false).also { commonParams.applyTo(it, ad) }
            .param(placement, "placement")
            .param((clock.now() - ad.loadTime) / 1000, "time_1s")
    )

    /**
     * Every event leaves through build() and the consumer.
     */
    private fun send(event: EventBuilder) = event.build().send(consumer)
}
