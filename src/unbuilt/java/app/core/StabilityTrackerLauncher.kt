/*
 * Applies stability settings: it stores them, starts thread counting when forced counting is on,
 * and switches anrKiller monitoring on or off from its config.
 */
package app.core

import settings.StabilitySettings

internal fun StabilityTrackerImpl.applySettings(state: StabilitySettings) {
    active = state
    enabledForceCounter = state.forceCounterEnabled
    if (enabledForceCounter) {
        threadCountHandler.startCounting()
    }
    anrKiller.apply {
        if (!configProvider().enabled) {
            stopMonitoring()
        } else {
            startMonitoring()
        }
    }
    valdeRiaPrefs.observedState = active.anrSettings
}
