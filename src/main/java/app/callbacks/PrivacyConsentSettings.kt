/*
 * Declares the stored privacy settings: two consent maps from analytics item to a granted flag,
 * plus an analytics list version string.
 */
package app.callbacks

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.core.ConsentSettings
import prefs.Preference

interface PrivacyConsentSettings : ConsentSettings<MelraNoStatus> {

    val analyticsPartnerLegIntConsent: Preference<Map<AnalyticsData, Boolean>>
    val analyticsPartnerConsent: Preference<Map<AnalyticsData, Boolean>>
    val analyticsListVersion: Preference<String>
}
