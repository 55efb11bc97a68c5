/*
 * Wraps each day number from the source flow in a Margins with only its first slot set, logs the
 * change, and passes it to the downstream collector.
 */
package io

import co.TriggerLogHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import metrics.triggers.Margins
import java.util.logging.Level

class DayTriggerFlow(
    private val source: Flow<Int>,
    private val trigger: DayTrigger,
): Flow<Margins<Int>> {
    override suspend fun collect(collector: FlowCollector<Margins<Int>>) {
        source.collect(object: FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                // The session and not-seen slots stay null, so DayTrigger reads only the first
                // slot.
                val change = Margins(value, null, null)
                TriggerLogHolder.trigger.log(Level.FINE) {"[ConfigTrigger] ${trigger.key} value change: $change"}
                collector.emit(change)
            }
        })
    }
}
