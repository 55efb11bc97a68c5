/*
 * Answers the analytics repository with AnalyticsData's fixed list, read once when the adapter is
 * built.
 */
package privacysettings

import app.callbacks.PrivacyConsentSettingsImpl
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.analytics.AnalyticsRepository

/**
 * Every analytics partner that the app knows is covered by the privacy consent.
 */
class PrivacySettingsAdapter(settings: PrivacyConsentSettingsImpl) : AnalyticsRepository {
    override val analyticsDataList: List<AnalyticsData> = AnalyticsData.analyticsList
}
