package cycle

/**
 * The ad unit that a load cycle loads: its id and whether it is the format's main unit.
 */
data class AdUnitInfo(val id: String, val type: LoadCycleType.Kind)
