package consent.agap

import consent.common.ConsentSettings
import preference.ConsentPreference
import vendors.VendorSettings

/**
 * Version -1 marks absent consent for readers of stateInfo.
 */
interface AgapConsentSettings: ConsentSettings<AgapConsentState>, VendorSettings {
    val addtlConsent: ConsentPreference<String>
    val migrationDone: ConsentPreference<Boolean>
    /**
     * Keys are vendor ids, values whether that vendor consented.
     */
    val agapPartnerConsent: ConsentPreference<Map<Int, Boolean>>
    val consentStringSpecification: ConsentPreference<Int>
    val version: ConsentPreference<Int>
}
