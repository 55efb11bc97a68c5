/*
 * Wraps an upstream session flow. Each collection routes the values through
 * SessionStartedFilterCollector, so the caller's collector receives only STARTED updates.
 */
package io

import app.heartbeat.SessionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SessionStartedFilterFlow(
    private val upstream: Flow<SessionInfo>
) : Flow<SessionInfo> {

    override suspend fun collect(collector: FlowCollector<SessionInfo>) {
        upstream.collect(SessionStartedFilterCollector(collector))
    }
}
