/*
 * Turns interstitial lifecycle callbacks into analytics events, each enriched with shared
 * parameters and most given a one-second stepped time range, and forwards impressions and clicks
 * to the revenue tracker. lastShownTime, set on impression, starts the range for click, close and
 * force-close events, while expiry and view failure measure from the ad's load time. Revenue goes
 * out as an Adjust revenue event only when revenueEnabled is set. Because interstitial is a var,
 * each event reads whichever ad params are current at call time.
 */
package interstitial2

import adjustevent.AdjustEvent.AdRevenueType
import adjustevent.AdjustRevenueEvent
import adparams.AdParams
import analytics.ConfigStore
import android.os.Bundle
import clock.Clock
import com.lorrafen.ads.AdType
import com.lorrafen.ads.sdkName
import com.lorrafen.analytics.event.AnalyticsEvent.EventBuilder
import dependencies.ComponentSource
import eventparams.Preferences
import revenue.Logger2
import time.format.TimeStep
import timeformat.formatRange

/**
 * Track all events for Interstitial. Also mark placements, ad types and ect.
 */
internal class InterstitialEventTracker(
    internal var interstitial: AdParams,
    private val revenueEnabled: Boolean,
    di: ComponentSource
) : InterstitialListener {

    private val clock: Clock = di.clock
    /**
     * Every event, including the Adjust revenue event, is sent through this ConfigStore.
     */
    private val analyticsSender: ConfigStore = di.analyticsSender
    private val eventLogger: Preferences = di.eventLogger
    private val revenueTracker: Logger2 = di.revenueTracker

    /**
     * Stays 0 until the first impression, so a click or close arriving earlier measures its range
     * from 0 rather than from a show time.
     */
    private var lastShownTime: Long = 0L

    override fun onImpression(placement: String) {
        // Stored before the event is built, so this event and later click or close events all
        // measure from the same instant.
        lastShownTime = clock.now()

        // Save case to ConfigStore
        EventBuilder(name = "ad_interstitial_impression")
            .apply {
                eventLogger.applyTo(this, interstitial)
                // putString takes the value first and the key second.
                putString(placement, "placement")
                // time_1s runs from load to show; time_request_1s below runs from request to load.
                putString(
                    formatRange(interstitial.loadTime, lastShownTime, TimeStep.STEP_1S),
                    "time_1s"
                )
                putString(
                    formatRange(interstitial.requestTime, interstitial.loadTime, TimeStep.STEP_1S),
                    "time_request_1s"
                )
            }
            .build()
            .send(analyticsSender)

        // Save case to RevenueTracker
        revenueTracker.logImpression(AdType.INTERSTITIAL, interstitial)
    }

    override fun onClick(placement: String) {
        // Save case to ConfigStore
        EventBuilder(name = "ad_interstitial_click")
            .apply {
                // Same enrichment as the impression, but the range now starts at the show time
                // instead of the load time.
                eventLogger.applyTo(this, interstitial)
                putString(placement, "placement")
                // E.g. shown at 5000 and clicked at 8000 gives formatRange(5000, 8000, STEP_1S).
                putString(
                    formatRange(lastShownTime, clock.now(), TimeStep.STEP_1S),
                    "time_1s"
                )
            }
            .build()
            .send(analyticsSender)

        // Save case to RevenueTracker
        revenueTracker.logClick(AdType.INTERSTITIAL, interstitial)
    }

    override fun onClosed(placement: String) {
        // Save case to ConfigStore
        EventBuilder(name = "ad_interstitial_closed")
            .apply {
                // Closing measures how long the ad was on screen, from lastShownTime to now.
                eventLogger.applyTo(this, interstitial)
                putString(placement, "placement")
                putString(
                    formatRange(lastShownTime, clock.now(), TimeStep.STEP_1S),
                    "time_1s"
                )
            }
            .build()
            .send(analyticsSender)
    }

    /**
     * Carries no placement; its range runs from load to now, showing how long the loaded ad lasted
     * before expiring.
     */
    override fun onExpired() {
        // Save case to ConfigStore
        EventBuilder(name = "ad_interstitial_expired")
            .apply {
                eventLogger.applyTo(this, interstitial)
                putString(
                    formatRange(interstitial.loadTime, clock.now(), TimeStep.STEP_1S),
                    "time_1s"
                )
            }
            .build()
            .send(analyticsSender)
    }

    override fun onViewFailed(placement: String) {
        // Save case to ConfigStore
        EventBuilder(name = "ad_interstitial_viewFailed")
            .apply {
                // A view failure also measures from load, because the ad may never have been shown
                // and lastShownTime may be stale or 0.
                eventLogger.applyTo(this, interstitial)
                putString(placement, "placement")
                putString(
                    formatRange(interstitial.loadTime, clock.now(), TimeStep.STEP_1S),
                    "time_1s"
                )
            }
            .build()
            .send(analyticsSender)
    }

    override fun onRevenue(placement: String) {
        // Returns before building anything when revenue is off, so no Adjust event is created or
        // sent.
        if (!revenueEnabled) return

        // Micros divided by 1000000, e.g. 2500000 revenueMicros gives 2.5.
        AdjustRevenueEvent(
            eventType = AdRevenueType.REAL_TIME_REVENUE,
            token = "adjust_revenue_token",
            extra = Bundle(),
            value = interstitial.revenueMicros.toDouble() / 1_000_000.0,
            currency = "USD",
            adapterName = interstitial.adNetwork.networkName,
            adUnitId = interstitial.adUnitId,
            placement = placement,
            adType = eventLogger.mediator().sdkName
        ).let {
            analyticsSender.send(it)
        }
    }

    override fun onStateFix(issue: String) {
        // Save case to ConfigStore
        EventBuilder(name = "ad_interstitial_statefix")
            .apply {
                // Unlike the other events, applyTo gets null rather than the ad params, and the
                // network name is added explicitly.
                eventLogger.applyTo(this, null)
                putString(interstitial.adNetwork.networkName, "networkName")
                putString(issue, "issue")
            }
            .build()
            .send(analyticsSender)
    }

    override fun onForceCloseShown(placement: String) {
        // Save case to ConfigStore
        EventBuilder(name = "ad_interstitial_force_close_shown")
            .apply {
                // Both force-close events share the click's range, from lastShownTime to now.
                eventLogger.applyTo(this, interstitial)
                putString(placement, "placement")
                putString(
                    formatRange(lastShownTime, clock.now(), TimeStep.STEP_1S),
                    "time_1s"
                )
            }
            .build()
            .send(analyticsSender)
    }

    override fun onForceClose(placement: String) {
        // Save case to ConfigStore
        EventBuilder(name = "ad_interstitial_force_close")
            .apply {
                eventLogger.applyTo(this, interstitial)
                putString(placement, "placement")
                putString(
                    formatRange(lastShownTime, clock.now(), TimeStep.STEP_1S),
                    "time_1s"
                )
            }
            .build()
            .send(analyticsSender)
    }
}
