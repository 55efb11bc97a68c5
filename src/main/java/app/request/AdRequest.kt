/*
 * Bundles a banner request's placement, its wait flag and its floor price into the small config
 * objects that the load cycle reads.
 */
package app.request

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * What the game asked a banner for: its placement, whether a show waits for a running load cycle,
 * and the lowest price (CPM) that its post-bid auction takes.
 */
class AdRequest(placement: String, val waitForLoadCycle: Boolean, floor: Double) {

    /**
     * The placement is held in a MutableStateFlow but exposed only as a read-only StateFlow.
     */
    val impressionConfig = ImpressionConfig(MutableStateFlow(placement))

    val dalvaVelConfig = FloorConfig(floor)

    /**
     * The placement that the banner's impression counts for.
     */
    class ImpressionConfig(val settings: StateFlow<String>)

    class FloorConfig(val floor: Double)
}
