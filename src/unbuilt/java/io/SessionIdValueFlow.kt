/*
 * Wraps an upstream snapshot flow. Each collection maps the snapshots to Int margins through
 * SessionIdValueCollector, which is tied to the given trigger.
 */
package io

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sessions.SessionSnapshot
import triggers.Margins

internal class SessionIdValueFlow(
    private val upstream: Flow<SessionSnapshot>,
    private val trigger: SessionIdTrigger
) : Flow<Margins<Int>> {
    override suspend fun collect(collector: FlowCollector<Margins<Int>>) {
        upstream.collect(SessionIdValueCollector(collector, trigger))
    }
}
