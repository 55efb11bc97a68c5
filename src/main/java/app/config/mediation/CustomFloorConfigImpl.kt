/*
 * Data class carrying custom floor settings; its generated equals and hashCode cover all five
 * properties, lists included.
 */
package app.config.mediation

data class CustomFloorConfigImpl constructor(
    override val isEnabled: Boolean,
    override val cycleMode: CustomFloorConfig.CycleMode,
    override val dalvaVelMode: CustomFloorConfig.DalvaVelMode,
    override val floorsCpm: List<Double>,
    override val delayTimeMillis: List<Long>,
) : CustomFloorConfig
