/*
 * Exposes relay session states as a Flow for consumers to collect.
 */
package app.heartbeat

import kotlinx.coroutines.flow.Flow

internal interface SessionStateSource {
    val sessionStates: Flow<RelayState>
}
