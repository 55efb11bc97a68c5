/*
 * Passes on to the wrapped collector only session snapshots whose state equals 101, dropping all
 * others.
 */
package io

import kotlinx.coroutines.flow.FlowCollector
import sessions.SessionSnapshot

internal class SessionStateFilterCollector(
    private val downstream: FlowCollector<SessionSnapshot>
) : FlowCollector<SessionSnapshot> {

    override suspend fun emit(value: SessionSnapshot) {
        if (value.state == 101) {
            downstream.emit(value)
        }
    }
}
