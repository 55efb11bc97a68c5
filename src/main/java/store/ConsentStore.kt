/*
 * Bundles the analytics sender with the common and screen parameter sources that consent screens
 * attach.
 */
package store

import analytics.AnalyticsSender
import analytics.listeners.AnalyticsListener2

/**
 * Where the consent screens send their events, with the consent parameters that go along.
 */
interface ConsentStore {
    val analytics: AnalyticsSender
    val commonParams: AnalyticsListener2
    val screenParams: AnalyticsListener2
}
