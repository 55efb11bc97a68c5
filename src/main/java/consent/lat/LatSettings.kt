/*
 * Exposes the stored "isLatEnabled" boolean, fetched from the factory on every access.
 */
package consent.lat

import consent.storage.PreferenceFactory
import prefs.Preference

class LatSettings(
    private val preferences: PreferenceFactory,
) {
    val latEnabledSetting: Preference<Boolean>
        get() = preferences.booleanPref("isLatEnabled")
}
