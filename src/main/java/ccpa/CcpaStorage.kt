/*
 * Stores the CCPA state through BaseConsentSettings, with a converter that writes each
 * GestureState as its code. It also holds a migration version and the US privacy string in the
 * app's settings.
 */
package ccpa

import consent.core.BaseConsentSettings
import consent.storage.PreferenceFactory
import prefs.Preference
import prefs.Preferences

/**
 * CCPA consent; the US privacy string goes under its standard key in [appSettings], where ad SDKs
 * read it.
 */
class CcpaStorage(
    factory: PreferenceFactory,
    appSettings: Preferences,
) : BaseConsentSettings<GestureState>(
    factory,
    GestureState.UNKNOWN,
    object : Preference.Converter<GestureState> {
        /**
         * Unparsable or unknown codes read as UNKNOWN.
         */
        override fun deserialize(serialized: String): GestureState =
            GestureState.values().firstOrNull { it.code == serialized.toIntOrNull() } ?: GestureState.UNKNOWN

        /**
         * Writes the numeric code, so REJECTED is stored as "2" and read back by deserialize.
         */
        override fun serialize(value: GestureState): String = value.code.toString()
    }
) {
    /**
     * 0 until the CCPA data has been migrated.
     */
    val version: Preference<Int> = factory.intPref(0, "version")
    val ccpaString: Preference<String> = appSettings.getString("IABUSPrivacy_String")
}
