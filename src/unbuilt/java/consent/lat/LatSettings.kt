package consent.lat

import consent.storage.BooleanSetting
import consent.storage.PreferenceFactory

class LatSettings(
    private val preferences: PreferenceFactory,
) {
    /**
     * Reads the stored flag under the key "isLatEnabled".
     */
    val latEnabledSetting: BooleanSetting
        get() = preferences.booleanPref("isLatEnabled")
}
