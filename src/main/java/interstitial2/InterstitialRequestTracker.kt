/*
 * Records when an interstitial request happens and reports it as an analytics event, built from
 * the shared preferences plus the session's own properties and sent through the config store.
 */
package interstitial2

import analytics.ConfigStore
import clock.Clock
import com.lorrafen.analytics.event.AnalyticsEvent.EventBuilder
import dependencies.InterstitialDependencies
import eventparams.Preferences
import ads.analytics.predicted.AdTrackingSession
import adsconfig.AdsSettings
import tracker.BaseRequestTracker

/**
 * Track Request for Interstitial.
 */
internal class InterstitialRequestTracker(
    val adsSettings: AdsSettings,
    dependencies: InterstitialDependencies
) : BaseRequestTracker(dependencies.configStore) {

    private val clock: Clock = dependencies.clock
    private val analyticsSender: ConfigStore = dependencies.configStore
    val commonParams: Preferences = dependencies.preferences

    /**
     * Overrides the event name the base tracker uses for its limited case.
     */
    override val limitedEvent = "ad_interstitial_limited"

    private var requestTime: Long = 0L

    fun trackRequest(properties: AdTrackingSession) {
        // Stamped before the event is built, so the stored time is the request moment.
        requestTime = clock.now()

        // Save case to ConfigStore
        EventBuilder(name = "ad_interstitial_request")
            .apply {
                // Common parameters are applied first, so the session's properties are written
                // after them.
                commonParams.applyTo(this, null)
                properties.onEvent(this)
            }
            .build()
            .send(analyticsSender)
    }
}
