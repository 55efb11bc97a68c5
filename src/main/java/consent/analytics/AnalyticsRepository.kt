/*
 * Supplies the analytics partners list as a read-only property.
 */
package consent.analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

/**
 * The analytics partners that the privacy consent covers.
 */
interface AnalyticsRepository {
    val analyticsDataList: List<AnalyticsData>
}
