/*
 * Stores the ad source info as JSON under "crash_data" in preferences, or clears the crash data
 * when the info is null.
 */
package app.core

import adsource.AdSourceInfo
import androidx.core.content.edit
import safety.toSafetyInfoData

internal fun StabilityTrackerImpl.saveCrashData(info: AdSourceInfo?) {
    val valdeRiaPrefs = valdeRiaPrefs
    if (info != null) {
        val safetyInfo = toSafetyInfoData(info)
        valdeRiaPrefs.prefs.edit(true) {
            putString("crash_data", valdeRiaPrefs.gson.toJson(safetyInfo))
        }
    } else {
        valdeRiaPrefs.clearCrashData()
    }
}
