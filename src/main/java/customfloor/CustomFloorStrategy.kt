/*
 * Keeps a position in a list of floor steps built from the config and publishes the step at that
 * position through floor. onMediatorFailed moves one step on. isEndOfCycle and canLoadDalvaVel
 * read the position. onCycleFailed and a changed config return it to the highest floor.
 */
package customfloor

import adprice.Price
import app.config.mediation.CustomFloorConfig
import app.state.RetryTimeout
import app.state.RetryTimeoutFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The custom floors of a format's load cycles and the waits between them: each cycle loads at one
 * floor, from the highest down; a failure at a floor steps to the next after a wait of
 * [retryTimer], and a failure at the last ends the cycle of floors (the format's own retry delays
 * follow). EndCycle adds one load without a floor at the end; FullCycleRepeat and CustomFloorsOnly
 * start over at the highest. Without custom floors each cycle loads without one and ends at once.
 */
internal class CustomFloorStrategy(
    config: CustomFloorConfig,
    private val retryTimeoutFactory: RetryTimeoutFactory,
) : CustomFloorSource {

    override var config: CustomFloorConfig = config
        private set

    private var index = 0

    /**
     * This must stay below config's declaration, because floorAt reads config through steps and
     * config is only set once its own initializer has run.
     */
    private val floorState = MutableStateFlow(floorAt(0))

    override val floor: StateFlow<Double?> = floorState

    override val custom: Boolean
        get() = floorState.value != null

    var retryTimer: RetryTimeout = retryTimeoutFactory.createRetryTimeout(config.delayTimeMillis)
        private set

    /**
     * Recomputed from config on every read: the floors are sorted from high to low, and under
     * EndCycle a null is appended for the load without a floor. For example, floors [1.0, 3.0,
     * 2.0] with EndCycle give [3.0, 2.0, 1.0, null].
     */
    private val steps: List<Double?>
        get() = if (!config.isEnabled) {
            emptyList()
        } else {
            config.floorsCpm.sortedDescending() +
                if (config.cycleMode == CustomFloorConfig.CycleMode.EndCycle) listOf(null) else emptyList()
        }

    /**
     * getOrNull returns null past the end, so an exhausted list loads without a floor instead of
     * throwing.
     */
    private fun floorAt(position: Int): Double? = steps.getOrNull(position)

    fun updateConfig(config: CustomFloorConfig) {
        // An equal config keeps the current position and timer.
        if (config == this.config) return
        this.config = config
        retryTimer = retryTimeoutFactory.createRetryTimeout(config.delayTimeMillis)
        index = 0
        floorState.value = floorAt(0)
    }

    /**
     * The mediator filled nothing at the current floor: the next cycle loads at the next one.
     */
    @Synchronized
    fun onMediatorFailed() {
        // With floors off, the position stays 0, which already counts as the end of the cycle.
        if (steps.isEmpty()) return
        // Tracing [3.0, 2.0, 1.0, null]: failures move index to 1, 2, 3 and 4, publishing 2.0,
        // 1.0, null and null again. isEndOfCycle turns true only at 4.
        index++
        floorState.value = floorAt(index)
    }

    /**
     * Whether the failure at [floor] ended the cycle of floors.
     */
    @Synchronized
    fun isEndOfCycle(@Suppress("UNUSED_PARAMETER") floor: Price?): Boolean = index >= steps.size

    /**
     * Whether the post-bid auction runs after the mediator failed at [floor].
     */
    fun canLoadDalvaVel(floor: Price?): Boolean = when (config.dalvaVelMode) {
        CustomFloorConfig.DalvaVelMode.NoDalvaVel -> false
        CustomFloorConfig.DalvaVelMode.Always -> true
        CustomFloorConfig.DalvaVelMode.LastCustomFloorOnly -> isEndOfCycle(floor)
    }

    /**
     * A cycle of floors ended without an ad: the next starts at the highest floor again.
     */
    @Synchronized
    fun onCycleFailed() {
        index = 0
        floorState.value = floorAt(0)
        // The retry timer is reset together with the position.
        retryTimer.reset()
    }
}
