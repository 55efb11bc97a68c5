/*
 * Stores opt-in consent settings in preferences from the given factory, starting from UNKNOWN and
 * saving the consent state as its numeric value in text.
 */
package app.gesture.model

import consent.core.BaseConsentSettings
import prefs.Preference
import consent.storage.PreferenceFactory

class ConsentSettingsImpl(
    provider: PreferenceFactory
) : BaseConsentSettings<StateType>(
    provider,
    StateType.UNKNOWN,
    object : Preference.Converter<StateType> {
        /**
         * Unparseable or unknown numbers all come back as UNKNOWN.
         */
        override fun deserialize(value: String): StateType = value.toIntOrNull()
            .let { intValue ->
                StateType.values().firstOrNull { it.value == intValue }
            } ?: StateType.UNKNOWN

        /**
         * Writes the enum's numeric value as decimal text, which deserialize turns back into a
         * state by matching that value.
         */
        override fun serialize(value: StateType): String = value.value.toString()
    }
), ConsentSettings {

    override val optInApplies: Preference<Boolean> = run {
        val storage = provider.prefs
        val key = provider.buildKey("optIn_applies")
        val rxPreferences = storage.rxPreferences
        // Reads the rx boolean preference directly under the factory-built key, giving false when
        // nothing is stored.
        Preference(rxPreferences.getBoolean(key, false))
    }
    override val optInMigrateFromGdpr = provider.booleanPref("optIn_migrateFromGdpr")
}
