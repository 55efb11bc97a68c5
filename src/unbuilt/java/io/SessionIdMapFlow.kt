/*
 * Wraps an upstream session flow. Each collection maps the session updates to Int margins through
 * SessionIdMapCollector, which is bound to the owning trigger.
 */
package io

import app.heartbeat.SessionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import triggers.Margins

internal class SessionIdMapFlow(
    private val upstream: Flow<SessionInfo>,
    private val trigger: NewSessionIdTrigger
) : Flow<Margins<Int>> {
    override suspend fun collect(collector: FlowCollector<Margins<Int>>) {
        upstream.collect(SessionIdMapCollector(collector, trigger))
    }
}
