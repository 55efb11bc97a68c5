/*
 * Wraps a Boolean flow so that collectors see only true emissions. Every upstream value passes
 * through a private collector that forwards true and drops false without suspending.
 */
package app.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters true values. Used for ConnectionFlow, to pass through only reconnection messages.
 */
internal class TrueFilterFlow(
    private val flow: Flow<Boolean>
) : Flow<Boolean> by flow {
    suspend override fun collect(collector: FlowCollector<Boolean>) =
        flow.collect(TrueFilterCollector(collector))

    private class TrueFilterCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                collector.emit(value)
            }
        }
    }
}
