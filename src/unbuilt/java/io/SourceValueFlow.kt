/*
 * Wraps an upstream source-event flow. Each collection passes the events through
 * SourceValueCollector, so the collector gets margins only for source values that differ from the
 * stored one.
 */
package io

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sources.SourceEvent
import triggers.Margins

internal class SourceValueFlow(
    private val upstream: Flow<SourceEvent>,
    private val trigger: StringConfigTrigger
) : Flow<Margins<String>> {
    override suspend fun collect(collector: FlowCollector<Margins<String>>) {
        upstream.collect(
            SourceValueCollector(
                collector,
                trigger
            )
        )
    }
}
