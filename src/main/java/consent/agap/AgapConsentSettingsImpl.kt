/*
 * Backs the AGAP settings with preferences. The state is stored as its integer value written as
 * text. The AGAP fields use keys passed through factory.buildKey, while the additional-consent
 * string uses "IABTCF_AddtlConsent" exactly as given on the supplied storage.
 */
package consent.agap

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import consent.core.BaseConsentSettings
import consent.storage.PreferenceFactory
import prefs.Preference
import prefs.Preferences
import vendors.VendorSettings

class AgapConsentSettingsImpl(
    factory: PreferenceFactory,
    storage: Preferences,
    val gson: Gson
):BaseConsentSettings<AgapConsentState>(
    factory,
    AgapConsentState.UNKNOWN,
    object: Preference.Converter<AgapConsentState> {
        override fun deserialize(value: String): AgapConsentState {
            // Non-numeric text such as "abc", or a number that no enum entry carries, falls back
            // to UNKNOWN.
            val pref = value.toIntOrNull()
            return AgapConsentState.values().firstOrNull { pref != null && it.value == pref } ?: AgapConsentState.UNKNOWN
        }
        override fun serialize(value: AgapConsentState):String = value.value.toString()
    }
), AgapConsentSettings, VendorSettings{
    override val addtlConsent = storage.getString("IABTCF_AddtlConsent")
    override val version = factory.prefs
        .getInt(factory.buildKey("agapPartnerListVersion"))
    override val consentStringSpecification
        = factory.prefs.getInt(factory.buildKey("agapConsentStringSpecification"))
    // Declared as a getter, so each access builds a new Gson-backed JSON preference instead of
    // reusing one.
    override val agapPartnerConsent: Preference<Map<Int, Boolean>> get() = jsonPreference(
        "agapPartnerConsent",
        gson,
        object : TypeToken<Map<Int, Boolean>>() {}
    )
    override val vendorsCount = factory.prefs.getInt(factory.buildKey("agapVendorsCount"))
    override val vendorsVersionName = factory.prefs.getString(factory.buildKey("agapVendorsVersionName"))
    override val migrationDone = factory.prefs.getBoolean(factory.buildKey("agapMigrationDone"),false)
}
