/*
 * Saves an ad load state per ad type in preferences, writing it as JSON when a provider is set and
 * removing the entry otherwise.
 */
package app.core

import adstate.AdLoadState
import androidx.core.content.edit
import valderia.ValdeRiaPrefs

internal fun StabilityTrackerImpl.saveAdState(state: AdLoadState) {
    val valdeRiaPrefs = valdeRiaPrefs
    if (state.provider == null) {
        val stateKey = ValdeRiaPrefs.stateKey(state.type)
        valdeRiaPrefs.prefs.edit(true) {
            remove(stateKey)
        }
    } else {
        val stateKey = ValdeRiaPrefs.stateKey(state.type)
        valdeRiaPrefs.prefs.edit(true) {
            putString(stateKey, valdeRiaPrefs.gson.toJson(state, AdLoadState::class.java))
        }
    }
}
