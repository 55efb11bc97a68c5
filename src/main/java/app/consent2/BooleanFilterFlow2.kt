/*
 * Wraps a Boolean flow and passes on only true values, forwarding each one unchanged to the
 * collector that is collecting this flow.
 */
package app.consent2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterFlow2(
    private val upstream: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(FilterCollector(collector))

    class FilterCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // False values are dropped here, so downstream only ever receives true.
            if (value) downstream.emit(value)
        }
    }
}
