package consent.lat

import kotlinx.coroutines.flow.FlowCollector

internal class LatValueFilter(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<Int> {
    // Passes on only events with code 101.
    override suspend fun emit(value: Int) {
        // Every other code is dropped without being passed downstream.
        if (value != 101) return
        downstream.emit(value)
    }
}
