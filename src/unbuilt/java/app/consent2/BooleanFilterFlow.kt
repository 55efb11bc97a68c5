/*
 * Wraps a Boolean Flow so that its collector receives only true values. False values are dropped
 * silently.
 */
package app.consent2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class BooleanFilterFlow(private val source: Flow<Boolean>) : Flow<Boolean> {

    private class BooleanFilterCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            when {
                value -> downstream.emit(value)
            }
        }

    }

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val booleanFilterCollector = BooleanFilterCollector(collector)
        // Suspends until the source completes, and forwards each true value in the order it
        // arrives.
        source.collect(booleanFilterCollector)
    }
}
