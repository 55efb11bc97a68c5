/*
 * Holds the Kind enum that AdUnitInfo pairs with an ad unit id.
 */
package cycle

object LoadCycleType {
    /**
     * MAIN is the unit that serves every placement; PLACEMENT one that serves its own placements.
     */
    enum class Kind { MAIN, PLACEMENT }
}
