package app.consent2

import consent.prefs.BooleanPref
import consent.storage.PreferenceFactory

/**
 * Reads and writes the stored flag for the initial consent check.
 */
class InitialCheckStorage(
    private val prefs: PreferenceFactory,
) {
    /**
     * Stored flag telling whether the initial consent check has passed.
     */
    val initialCheckPassed: BooleanPref
        get() = prefs.booleanPref("isInitialCheckPassed")
}
