/*
 * Passes an upstream AppState flow through, dropping each state whose status AppStates.isBlocked
 * reports as blocked; each collect wraps the caller's collector so the check runs on every
 * upstream emission.
 */
package app.vendorlist

import app.state.AppState
import app.state.AppStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(
    private val upstream: Flow<AppState>
) : Flow<AppState> {

    override suspend fun collect(collector: FlowCollector<AppState>) {
        upstream.collect(FilteredFlowCollector(collector))
    }

    class FilteredFlowCollector(
        private val downstream: FlowCollector<AppState>
    ) : FlowCollector<AppState> {

        override suspend fun emit(value: AppState) {
            if (!AppStates.isBlocked(value.status)) {
                downstream.emit(value)
            }
        }
    }
}
