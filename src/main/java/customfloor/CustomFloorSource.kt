/*
 * Read side of a floor strategy: the config in use, the current floor as a StateFlow that load
 * code can observe, and whether that floor is configured.
 */
package customfloor

import app.config.mediation.CustomFloorConfig
import kotlinx.coroutines.flow.StateFlow

/**
 * Where a load cycle takes its custom floor from.
 */
interface CustomFloorSource {

    val config: CustomFloorConfig

    /**
     * The floor to load at now, or null to load without one.
     */
    val floor: StateFlow<Double?>

    /**
     * Whether [floor] is one of the configured floors.
     */
    val custom: Boolean
}
