package ads.analytics.predicted

import analytics.listeners.AnalyticsListener2
import impression.ImpressionId

/**
 * Ad tracking session - session for data about single displayed ad.
 */
internal interface AdTrackingSession : AnalyticsListener2 {

    /**
     * Null when no ad unit is associated with the session.
     */
    val adUnitId: String?

    val impressionId: ImpressionId
}
