/*
 * Adapts a flow of string maps into a flow of their "ab_waterfall" entries by wrapping each
 * downstream collector, so every upstream map yields one emission, null when the key is absent.
 */
package abtest.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every collected map to its "ab_waterfall" value.
 */
class WaterfallFlow(val upstream: Flow<Map<String, String>>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(WaterfallCollector(collector))
    }

    class WaterfallCollector(
        val downstream: FlowCollector<String?>
    ) : FlowCollector<Map<String, String>> {
        override suspend fun emit(value: Map<String, String>) {
            downstream.emit(value["ab_waterfall"])
        }
    }
}
