/*
 * Passes each incoming connection state on to a Boolean collector as its isConnected flag, one
 * emission for each state.
 */
package app.network2

import app.connection.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

internal class AvailabilityFlowMapper(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<ConnectionState> {

    override suspend fun emit(value: ConnectionState) {
        collector.emit(value.isConnected)
    }
}
