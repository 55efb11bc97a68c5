/*
 * Each call wraps the current Analytics.get() sender in a new reporter.
 */
package tracking

import analytics.Analytics

/**
 * Makes the parse error reporter of the process.
 */
class ValueType : () -> AnalyticsPartnerItem {
    override fun invoke(): AnalyticsPartnerItem = AnalyticsPartnerItem(Analytics.get())
}
