package app.deps

import analytics.AnalyticsSender
import analytics.listeners.AnalyticsListener2
import analytics.listeners.CompositeAnalyticsListener

/**
 * Holds shared analytics collaborators passed together: the analytics sender, the consent tracker
 * and the opt-in info provider.
 */
class Dependencies(
    val analytics: AnalyticsSender,
    val consentTracker: CompositeAnalyticsListener,
    val optInInfoProvider: AnalyticsListener2
)
