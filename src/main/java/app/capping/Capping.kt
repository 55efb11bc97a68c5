/*
 * Counts failed cycles in a volatile field and answers two questions after a mediator miss at a
 * floor.
 */
package app.capping

import adprice.Price

/**
 * Counts the load cycles that ended without a banner, and decides after a mediator that gave no
 * ad at [floor] whether the post-bid auction runs and whether the cycle ends.
 */
class Capping {

    @Volatile
    var failedCycles = 0
        private set

    fun isCycleEnd(floor: Price): Boolean = true

    /**
     * The post-bid auction is allowed only for a positive floor, so a floor of 0.0 gives false.
     */
    fun canLoadDalvaVel(floor: Price): Boolean = floor.value > 0.0

    fun onCycleFailed() {
        failedCycles++
    }
}
