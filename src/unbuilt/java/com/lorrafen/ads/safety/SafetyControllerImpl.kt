/*
 * Holds the current SafetyState and reports changes to the tracker from the config.
 */
package com.lorrafen.ads.safety

import androidx.annotation.Keep
import c5.AdTrackerController
import k5.SafetyState
import l5.SafetyControllerConfig

/**
 * Controller that handles safety states.
 */
class SafetyControllerImpl(config: SafetyControllerConfig) {

    @Keep
    private val adTrackerController: AdTrackerController = config.tracker
    /**
     * Assigning state directly skips tracking; only updateState reports changes.
     */
    var state: SafetyState = config.state

    fun updateState(value: SafetyState) {
        // An equal value is ignored, so repeated states are not tracked; track runs before the new
        // state is stored.
        if (state != value) {
            adTrackerController.track(value)
            state = value
        }
    }
}
