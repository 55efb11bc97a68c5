/*
 * Integer session state codes; the values must stay as outside callers expect them.
 */
package session

/**
 * The states a [Session] goes through, as the Unity and analytics callers number them.
 */
object SessionState {
    const val STARTED = 101
    const val MAY_STOP = 102
    const val MERGED = 103
    const val STOPPED = 104
}
