/*
 * Persists the consent status and the analytics consent maps through the preference factory. The
 * status is stored as its numeric code in text; text that is not a number or matches no code reads
 * back as UNKNOWN, so "abc" gives a null id and then UNKNOWN. Both maps are Gson JSON preferences,
 * and the list version is a plain string preference.
 */
package app.callbacks

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import consent.core.BaseConsentSettings
import consent.storage.PreferenceFactory
import prefs.Preference

class PrivacyConsentSettingsImpl(
    preferenceFactory: PreferenceFactory,
    val gson: Gson,
) : BaseConsentSettings<MelraNoStatus>(
    prefFactory = preferenceFactory,
    defaultValue = MelraNoStatus.UNKNOWN,
    converter = object : Preference.Converter<MelraNoStatus> {
        override fun deserialize(serialized: String): MelraNoStatus =
            serialized.toIntOrNull()
                .let { id -> MelraNoStatus.values().firstOrNull { it.code == id } ?: MelraNoStatus.UNKNOWN }

        override fun serialize(value: MelraNoStatus): String =
            value.code.toString()
    }
), PrivacyConsentSettings {

    // As a getter, this builds a new preference object on every access; the TypeToken keeps the
    // map's generic types for Gson.
    override val analyticsPartnerLegIntConsent: Preference<Map<AnalyticsData, Boolean>>
        get() = jsonPreference(
            "analyticsPartnerLegIntConsent",
            gson,
            object : TypeToken<Map<AnalyticsData, Boolean>>() {}
        )

    override val analyticsPartnerConsent: Preference<Map<AnalyticsData, Boolean>>
        get() = jsonPreference(
            "analyticsPartnerConsent",
            gson,
            object : TypeToken<Map<AnalyticsData, Boolean>>() {}
        )

    override val analyticsListVersion: Preference<String>
        get() = prefFactory.prefs.getString(prefFactory.buildKey("analyticsListVersion"))
}
