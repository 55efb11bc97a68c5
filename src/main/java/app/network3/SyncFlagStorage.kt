/*
 * Holds the consent sync's one stored flag, a boolean preference that the given factory creates
 * under the key "isMigrated".
 */
package app.network3

import consent.storage.PreferenceFactory
import prefs.Preference

class SyncFlagStorage(factory: PreferenceFactory) {

    /**
     * Set once the legacy consent data has been moved into the current stores.
     */
    val isMigrated: Preference<Boolean> = factory.booleanPref("isMigrated")
}
