/*
 * Turns a stream of integers into a stream of booleans by mapping each upstream value through
 * Collector before it reaches the downstream collector.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionStateFlow(val upstream: Flow<Int>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(Collector(collector))
    }

    class Collector(
        val downstream: FlowCollector<Boolean>,
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Only exactly 101 yields true, so 100 or 102 both emit false.
            val isInterrupted = value == 101
            downstream.emit(isInterrupted)
        }
    }
}
