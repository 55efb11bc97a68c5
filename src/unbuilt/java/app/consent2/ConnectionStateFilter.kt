/*
 * Passes a connection state only when it is Restored and the joined flow has completed.
 */
package app.consent2

import region.ConnectionState

internal class ConnectionStateFilter {

    operator fun invoke(
        joinedFlowCompletion: Boolean,
        state: ConnectionState
    ): Boolean {
        return joinedFlowCompletion && state is ConnectionState.Restored
    }
}
