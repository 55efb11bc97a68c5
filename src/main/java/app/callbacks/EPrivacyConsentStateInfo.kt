/*
 * Wraps one analytics list consent state in an immutable value holder.
 */
package app.callbacks

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

data class EPrivacyConsentStateInfo(
    val analyticsListStateInfo: AnalyticsListStateInfo,
)
