/*
 * Lists the four states a tracked session can be in.
 */
package app.heartbeat

/**
 * The states of a session counted by app interactions (session_ns), in the order Unity numbers them.
 */
internal enum class SessionState {
    STARTED,
    MERGED,
    MAY_STOP,
    STOPPED
}
