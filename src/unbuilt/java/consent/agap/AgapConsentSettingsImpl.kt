package consent.agap

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import consent.common.BaseConsentSettings
import consent.storage.PreferenceFactory
import preference.ConsentPreference
import preference.PreferenceAdapter
import preference.PreferenceStorage
import vendors.VendorSettings

class AgapConsentSettingsImpl(
    factory: PreferenceFactory,
    storage: PreferenceStorage,
    val gson: Gson
):BaseConsentSettings<AgapConsentState>(
    factory,
    AgapConsentState.UNKNOWN,
    object: PreferenceAdapter.Converter {
        /**
         * Non-numeric or unknown stored values fall back to UNKNOWN instead of failing.
         */
        override fun deserialize(value: String): Any {
            val pref = value.toIntOrNull()
            return AgapConsentState.values().firstOrNull { pref != null && it.value == pref } ?: AgapConsentState.UNKNOWN
        }
        /**
         * Only AgapConsentState values can be stored; any other type throws ClassCastException.
         */
        override fun serialize(value:Any):String = (value as AgapConsentState).value.toString()
    }
), AgapConsentSettings, VendorSettings{
    // Stored under the fixed IABTCF key through storage, not the factory-built prefix, so other
    // readers of that standard key see it.
    override val addtlConsent = storage.getString("IABTCF_AddtlConsent")
    override val version = factory.prefs
        .getInt(factory.buildKey("agapPartnerListVersion"))
    override val consentStringSpecification
        = factory.prefs.getInt(factory.buildKey("agapConsentStringSpecification"))
    // A getter, so each access builds a new preference object over the same stored JSON.
    override val agapPartnerConsent: ConsentPreference<Map<Int, Boolean>> get() = jsonPreference(
        "agapPartnerConsent",
        gson,
        object : TypeToken<Map<Int, Boolean>>() {}
    )
    override val vendorsCount = factory.prefs.getInt(factory.buildKey("agapVendorsCount"))
    override val vendorsVersionName = factory.prefs.getString(factory.buildKey("agapVendorsVersionName"))
    // Defaults to false, so migration is treated as not done until set.
    override val migrationDone = factory.prefs.getBoolean(factory.buildKey("agapMigrationDone"),false)
}
