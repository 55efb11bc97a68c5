/*
 * Passes on to the wrapped collector only session updates whose state is STARTED. Every other
 * state is dropped without emitting anything.
 */
package io

import app.heartbeat.SessionInfo
import app.heartbeat.SessionState
import kotlinx.coroutines.flow.FlowCollector

internal class SessionStartedFilterCollector(
    private val downstream: FlowCollector<SessionInfo>
) : FlowCollector<SessionInfo> {

    override suspend fun emit(value: SessionInfo) {
        if (value.state == SessionState.STARTED) {
            downstream.emit(value)
        }
    }
}
