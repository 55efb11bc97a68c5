/*
 * Reads a possibly absent DTO into a complete config, so a missing section still yields a disabled
 * config with default modes and one 0 ms delay.
 */
package app.config.mediation

import app.config2.CustomFloorConfigDto
import java.util.concurrent.TimeUnit
import util.asBoolean

/**
 * A mediator's "custom_floor" section: on only with floors that are all at least 0.01 (sorted);
 * unknown mode codes take the defaults; only positive delays are kept (seconds, given here in ms),
 * a single zero where none is.
 */
fun CustomFloorConfigDto?.toCustomFloorConfig(): CustomFloorConfigImpl {
    // A single floor below 0.01 drops the whole list. For example, [0.5, 0.005] gives an empty
    // list and so isEnabled false, while [2.0, 0.5] becomes [0.5, 2.0].
    val floors = this?.floorSetup?.takeIf { list -> list.all { it >= 0.01 } }?.sorted().orEmpty()
    // cycleMode is used when present; endCycle is read only when cycleMode is null.
    val cycleMode = when (this?.cycleMode ?: this?.endCycle) {
        1 -> CustomFloorConfig.CycleMode.EndCycle
        2 -> CustomFloorConfig.CycleMode.CustomFloorsOnly
        else -> CustomFloorConfig.CycleMode.FullCycleRepeat
    }
    val dalvaVelMode = when (this?.dalvaVelMode) {
        0 -> CustomFloorConfig.DalvaVelMode.NoDalvaVel
        2 -> CustomFloorConfig.DalvaVelMode.LastCustomFloorOnly
        else -> CustomFloorConfig.DalvaVelMode.Always
    }
    // Delays [0, 3] keep [3], giving 3000 ms; [0] alone or a missing list gives a single 0 ms.
    val delays = this?.delayTimeSec?.filter { it > 0 }?.takeIf { it.isNotEmpty() } ?: listOf(0L)
    return CustomFloorConfigImpl(
        isEnabled = asBoolean(false, this?.enabled) && floors.isNotEmpty(),
        cycleMode = cycleMode,
        dalvaVelMode = dalvaVelMode,
        floorsCpm = floors,
        delayTimeMillis = delays.map(TimeUnit.SECONDS::toMillis),
    )
}
