/*
 * Presents a connection state flow as a flow of availability Booleans. The source is collected
 * anew for each collector through AvailabilityFlowMapper, and repeated values are not filtered
 * out.
 */
package app.network2

import app.connection.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FlowAdapter(
    private val source: Flow<ConnectionState>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(AvailabilityFlowMapper(collector = collector))
    }
}

internal fun Flow<ConnectionState>.mapBoolean(): Flow<Boolean> {
    return FlowAdapter(
        source = this,
    )
}
