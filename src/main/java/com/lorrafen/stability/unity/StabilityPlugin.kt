/*
 * Lets Unity read the available internal disk bytes, taken from the stability component's memory()
 * result on each call.
 */
package com.lorrafen.stability.unity

import com.lorrafen.unity.UnityCallable
import wo.StabilityComponent

@UnityCallable
internal object StabilityPlugin {

    @JvmField
    val stabilityComponent: StabilityComponent = StabilityComponent.get()

    @UnityCallable
    @JvmStatic
    fun GetAvailableDiskMemoryBytes(): Long {
        return stabilityComponent.memory().internalAvailable
    }

}
