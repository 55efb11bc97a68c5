/*
 * Wraps a source flow of integers so that each collector of this flow receives only the source
 * values that pass Filter.
 */
package analytics.csv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlow(private val source: Flow<Int>) :
    Flow<Int> {
    override suspend fun collect(value: FlowCollector<Int>) {
        // Each collect call collects the source again, with the downstream collector wrapped in a
        // new Filter.
        source.collect(Filter(value))
    }

    // Passes on only the value 101.
    class Filter(private val value: FlowCollector<Int>) : FlowCollector<Int> {
        override suspend fun emit(it: Int) {
            if (it == 101) value.emit(it)
        }
    }


}
