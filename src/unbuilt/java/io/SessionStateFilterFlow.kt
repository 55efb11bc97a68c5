/*
 * Wraps an upstream snapshot flow so that each collection routes the values through
 * SessionStateFilterCollector and sees only state-101 snapshots.
 */
package io

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sessions.SessionSnapshot

class SessionStateFilterFlow(
    private val upstream: Flow<SessionSnapshot>
) : Flow<SessionSnapshot> {

    override suspend fun collect(collector: FlowCollector<SessionSnapshot>) {
        upstream.collect(SessionStateFilterCollector(collector))
    }
}
