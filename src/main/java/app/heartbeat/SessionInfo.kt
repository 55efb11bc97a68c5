/*
 * A read-only view of a session: its id, its state and whether it is enabled.
 */
package app.heartbeat

internal interface SessionInfo {
    val id: Int
    val state: SessionState
    val isEnabled: Boolean
}
