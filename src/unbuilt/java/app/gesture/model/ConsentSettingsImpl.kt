package app.gesture.model

import consentbase.ConsentStateSettingsImpl
import prefs.Preference
import prefs.PreferenceCommand
import consent.storage.PreferenceFactory

class ConsentSettingsImpl(
    provider: PreferenceFactory
) : ConsentStateSettingsImpl<StateType>(
    provider,
    StateType.UNKNOWN,
    object : Preference.Serializer<StateType> {
        /**
         * Unparseable, null or unknown numbers all come back as UNKNOWN, never null.
         */
        override fun deserialize(value: String?): StateType? = value?.toIntOrNull()
            .let { intValue ->
                StateType.values().firstOrNull { it.value == intValue }
            } ?: StateType.UNKNOWN

        /**
         * Stored as the enum's numeric value, not its name, so renaming a constant keeps stored
         * data readable.
         */
        override fun serialize(value: StateType): String? = value.value.toString()
    }
), ConsentSettings {

    override val optInApplies: PreferenceCommand<Boolean> = run {
        val storage = provider.storage
        // The key is built by the factory, so the stored name can differ from the literal given
        // here.
        val key = provider.key("optIn_applies")
        val rxPreferences = storage.rxPreferences
        // Defaults to false until a region has been seen.
        PreferenceCommand(lp.f<Boolean>(rxPreferences.a, key, false, lp.a_2.a, rxPreferences.b))
    }
    override val optInMigrateFromGdpr = provider.booleanPrefCommand("optIn_migrateFromGdpr")
}
