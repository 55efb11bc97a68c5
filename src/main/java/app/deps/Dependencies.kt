package app.deps

import analytics.AnalyticsSender
import analytics.listeners.AnalyticsListener2
import analytics.listeners.CompositeAnalyticsListener

/**
 * Holds shared analytics collaborators passed together; property names do not match their types.
 */
class Dependencies(
    val scope: AnalyticsSender,
    val settings: CompositeAnalyticsListener,
    val optInInfoProvider: AnalyticsListener2
)
