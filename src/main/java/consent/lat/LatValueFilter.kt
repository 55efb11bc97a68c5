/*
 * Sits between the lifecycle flow and the refresh collector, checking each value and forwarding
 * the accepted ones unchanged.
 */
package consent.lat

import applifecycle.ApplicationTracker
import kotlinx.coroutines.flow.FlowCollector

internal class LatValueFilter(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<Int> {
    // Passes on only foreground events.
    override suspend fun emit(value: Int) {
        if (value != ApplicationTracker.FOREGROUND) return
        downstream.emit(value)
    }
}
