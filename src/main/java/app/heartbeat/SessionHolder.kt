package app.heartbeat

import kotlinx.coroutines.flow.StateFlow

/**
 * Pairs the current session with its scope object.
 */
internal interface SessionHolder {
    val scope: StateFlow<SessionInfo>
    val session: SessionInfo
}
