package app.consent2

import consent.storage.PreferenceFactory
import prefs.Preference

/**
 * Reads and writes the stored flag for the initial consent check.
 */
class InitialCheckStorage(
    private val prefs: PreferenceFactory,
) {
    /**
     * Stored flag telling whether the initial consent check has passed.
     */
    val initialCheckPassed: Preference<Boolean>
        get() = prefs.booleanPref("isInitialCheckPassed")
}
