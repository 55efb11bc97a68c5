package app.heartbeat

import kotlinx.coroutines.flow.StateFlow

/**
 * Pairs the current session with its flow.
 */
internal interface SessionHolder {
    val sessionFlow: StateFlow<SessionInfo>
    val session: SessionInfo
}
