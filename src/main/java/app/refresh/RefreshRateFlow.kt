/*
 * Wraps an Int flow so that collection goes through a private collector that forwards one value
 * downstream and drops every other emission.
 */
package app.refresh

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes through only the value 104.
 */
internal class RefreshRateFlow(
    private val flow: Flow<Int>
) : Flow<Int> by flow {
    override suspend fun collect(collector: FlowCollector<Int>) =
        flow.collect(RefreshRateCollector(collector))

    private class RefreshRateCollector(
        private val collector: FlowCollector<Int>
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Any other value returns at once, so upstream moves on without waiting for
            // downstream.
            if (value == 104) {
                collector.emit(value)
            }
        }

    }
}
