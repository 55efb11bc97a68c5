package xi

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

/**
 * The partners of [list] that ask consent for some purpose.
 */
fun purposesConsentItems(list: List<AnalyticsData>): List<AnalyticsData> = list.filter { it.purposes.isNotEmpty() }

/**
 * The partners of [list] that claim legitimate interest for some purpose.
 */
fun legIntConsentItems(list: List<AnalyticsData>): List<AnalyticsData> = list.filter { it.legIntPurposes.isNotEmpty() }
