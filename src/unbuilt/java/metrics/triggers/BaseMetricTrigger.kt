/*
 * Compares each new three-slot value of the wrapped metric with the previous one and passes only
 * the changed slots to the subclass's buildChange. A non-null result is emitted. The pending and
 * active flags are subclass state: reset clears pending and setEnabled sets active.
 */
package metrics.triggers

import java.util.logging.Level
import kotlinx.coroutines.flow.flow
import metrics.Result
import metrics.Stateful
import metricslog.MetricsLog

abstract class BaseMetricTrigger<M : Any, T : Any>(
    protected val baseMetric: Stateful<M>) : TriggerMetric<T> {

    private val changesFlow = flow {

        // Seeded with the current value, so a slot counts as changed only when it differs from
        // what was seen before.
        var prevValue: Result<M> = baseMetric.changes.value

        baseMetric.changes.collect { newValue ->

            val result = buildChange(
                first = diffValue(prevValue.first, newValue.first),
                second = diffValue(prevValue.second, newValue.second),
                third = diffValue(prevValue.third, newValue.third))

            if (result != null) {
                emit(result)
                if (MetricsLog.isEnabled) {
                    MetricsLog.logger.log(Level.FINE, "[ConfigTrigger] ${getKey()} value change: $result")
                }
            }

            // Updated even when nothing was emitted, so each comparison is against the value seen
            // just before.
            prevValue = newValue
        }
    }

    protected var pending = false

    protected var active = false

    override fun reset() {
        pending = false
    }

    override fun changes() = changesFlow

    override fun setEnabled(value: Boolean) {
        active = value
    }

    /**
     * An unchanged slot becomes null, for example 5 then 5 gives null and 5 then 7 gives 7. A
     * change to null also yields null.
     */
    open fun diffValue(prevValue: M?, newValue: M?): M? {
        return if (prevValue != newValue) {
            newValue
        } else {
            null
        }
    }

    /**
     * Uses the raw slots directly, without diffing against any earlier value.
     */
    fun Result<M>.computeChange(): Margins<T>? {

        return buildChange(
            first = first,
            second = second,
            third = third
        )
    }

    abstract fun buildChange(first: M?, second: M?, third: M?): Margins<T>?
}
