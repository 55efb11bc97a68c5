/*
 * Contract for a preferred heartbeat interval and session-state callbacks with elapsed time.
 */
package app.heartbeat

internal interface HeartbeatListener {
    val intervalMillis: Long
    fun onSessionState(state: Int, timeSinceHeartbeatMillis: Long)
}
