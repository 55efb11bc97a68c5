/*
 * Wraps an integer Flow so that collectors receive only the values equal to 101.
 */
package app.consent2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class IntFilterFlow(private val upstream: Flow<Int>) : Flow<Int> {

    private class IntFilterCollector(
        private val downstream: FlowCollector<Int>
    ) : FlowCollector<Int> {

        public override suspend fun emit(value: Int) {
            // Any other value is dropped without ending collection, and the kept values stay in
            // upstream order.
            if (value == 101) {
                downstream.emit(value)
            }
        }
    }

    /**
     * Collects the given [collector] with only the values of [upstream] equal to 101.
     */
    public override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(IntFilterCollector(collector))
    }
}
