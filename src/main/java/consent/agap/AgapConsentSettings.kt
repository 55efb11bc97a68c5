/*
 * Declares the stored AGAP values: the additional-consent string, a migration flag, a per-partner
 * consent map keyed by id, the consent-string spec version and the partner list version.
 */
package consent.agap

import consent.core.ConsentSettings
import prefs.Preference
import vendors.VendorSettings

interface AgapConsentSettings: ConsentSettings<AgapConsentState>, VendorSettings {
    val addtlConsent: Preference<String>
    val migrationDone: Preference<Boolean>
    val agapPartnerConsent: Preference<Map<Int, Boolean>>
    val consentStringSpecification: Preference<Int>
    val version: Preference<Int>
}
