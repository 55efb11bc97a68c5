/*
 * Adapts a Boolean? collector so it accepts ConsentState values, forwarding each state's
 * eventsConfigEnabled flag in order.
 */
package analytics.csv

import consent.ConsentState
import kotlinx.coroutines.flow.FlowCollector

internal class ConsentStateMapper<T>(val upstream: FlowCollector<Boolean?>) :
    FlowCollector<ConsentState> {
    override suspend fun emit(value: ConsentState) {
        upstream.emit(value.eventsConfigEnabled)
    }
}
