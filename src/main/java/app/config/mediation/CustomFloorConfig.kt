/*
 * Declares the floor plan as read-only values plus two mode enums; toCustomFloorConfig builds its
 * implementation from the remote config.
 */
package app.config.mediation

/**
 * The custom floors of a format's mediator: the floors (CPM, lowest first) that its loads step
 * through from the highest, the waits between the steps, what follows the last floor and when the
 * post-bid auction runs.
 */
interface CustomFloorConfig {

    val isEnabled: Boolean

    val cycleMode: CycleMode

    val dalvaVelMode: DalvaVelMode

    /**
     * As built by toCustomFloorConfig, this list is ascending, and an empty list always comes with
     * isEnabled false.
     */
    val floorsCpm: List<Double>

    /**
     * As built by toCustomFloorConfig, this list always has at least one entry.
     */
    val delayTimeMillis: List<Long>

    enum class CycleMode {
        /** After the last floor the floors start over. */
        FullCycleRepeat,

        /** After the last floor one load without a floor ends the cycle. */
        EndCycle,

        /** Only the floors are ever loaded. */
        CustomFloorsOnly
    }

    enum class DalvaVelMode { NoDalvaVel, Always, LastCustomFloorOnly }
}
