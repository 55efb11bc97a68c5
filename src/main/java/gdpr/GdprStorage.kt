/*
 * Extends the shared consent settings with a ConsentStatus stored as its integer code, defaulting
 * to UNKNOWN. It also implements VendorListHolder over the same preference factory. The TCF fields
 * read and write straight through appSettings under fixed keys. The status, the vendor list fields
 * and consentMap go through the factory, and consentMap is held as JSON by way of gson.
 */
package gdpr

import app.consent.state2.ConsentStatus
import app.vendorlist.VendorListHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import consent.core.BaseConsentSettings
import consent.storage.PreferenceFactory
import prefs.Preference
import prefs.Preferences

/**
 * GDPR consent; the TCF values go under their standard keys in [appSettings], where ad SDKs read
 * them.
 */
class GdprStorage(
    factory: PreferenceFactory,
    appSettings: Preferences,
    gson: Gson,
) : BaseConsentSettings<ConsentStatus>(
    factory,
    ConsentStatus.UNKNOWN,
    object : Preference.Converter<ConsentStatus> {
        /**
         * Unparsable or unknown codes read as UNKNOWN.
         */
        override fun deserialize(serialized: String): ConsentStatus =
            ConsentStatus.values().firstOrNull { it.code == serialized.toIntOrNull() } ?: ConsentStatus.UNKNOWN

        /**
         * The inverse of deserialize: a stored code reads back as the same status.
         */
        override fun serialize(value: ConsentStatus): String = value.code.toString()
    }
), VendorListHolder {
    /**
     * 1 where GDPR applies.
     */
    val applies: Preference<Int> = appSettings.getInt("IABTCF_gdprApplies")
    // Like applies, these keys are not passed through buildKey, so they keep the exact names other
    // SDKs look them up by.
    val consentString: Preference<String> = appSettings.getString("IABTCF_TCString")
    val vendorsString: Preference<String> = appSettings.getString("IABTCF_VendorConsents")
    val purposesString: Preference<String> = appSettings.getString("IABTCF_PurposeConsents")
    val purposeLegIntString: Preference<String> = appSettings.getString("IABTCF_PurposeLegitimateInterests")
    val vendorLegIntString: Preference<String> = appSettings.getString("IABTCF_VendorLegitimateInterests")

    /**
     * Consent per partner name.
     */
    val consentMap: Preference<Map<String, Boolean>> =
        jsonPreference("consentMap", gson, object : TypeToken<Map<String, Boolean>>() {})

    // The vendor list fields use keys built by the factory. The version starts at -1 and the spec
    // version and count at 0, so a stored version can be told apart from the unset default.
    override val vendorListSpecVersion: Preference<Int> = factory.intPref(0, "vendorListSpecVersion")
    override val vendorListVersion: Preference<Int> = factory.intPref(-1, "vendorListVersion")
    // Language and key use buildKey like the int preferences, but no default value is given for
    // them here.
    override val vendorListLanguage: Preference<String> = factory.prefs.getString(factory.buildKey("vendorListLanguage"))
    override val vendorListKey: Preference<String> = factory.prefs.getString(factory.buildKey("vendorListKey"))
    override val vendorsCount: Preference<Int> = factory.intPref(0, "vendorsCount")
}
