package app.heartbeat

import x30.n1_2

/**
 * Pairs the current session with its scope object.
 */
internal interface SessionHolder {
    val scope: n1_2
    val session: SessionInfo
}
