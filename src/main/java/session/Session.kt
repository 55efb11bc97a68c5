/*
 * Holds one session's numeric state plus the session and visit counters it was created with,
 * logging every change. State lives in a plain field read by the getters and in a StateFlow for
 * observers. setState writes the field, logs, then publishes, and rejects any change once the
 * state is STOPPED.
 */
package session

import app.lifecycle.LifecycleModule
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class Session(
    counters: Pair<Int, Int>,
    initialState: Int
): SessionInfo {
    private val sessionId: Int = counters.first
    val visitId: Int = counters.second
    override val id: Int get() = sessionId

    private val stateFlow: MutableStateFlow<Int> = MutableStateFlow(initialState)
    override fun getStateFlow(): StateFlow<Int> = stateFlow.asStateFlow()

    private var currentState: Int = initialState
    override val state: Int get() = currentState

    override val isActive: Boolean get() = state != SessionState.STOPPED

    init {
        LifecycleModule.log(Level.INFO) { toString() }
    }

    fun setState(newState: Int) {
        // A stopped session is final: the tracker builds a new Session instead, so a call here on
        // a stopped one throws IllegalArgumentException.
        require(currentState != SessionState.STOPPED) { "Unable to change Session state after it was finished" }
        currentState = newState
        LifecycleModule.log(Level.INFO) { toString() }

        // Publishing after the field write lets a collector that reads state see the new value.
        stateFlow.value = newState
    }

    override fun toString(): String {
        // Values outside the four known constants print as "Not Implemented!" instead of failing.
        val state: String = when (this.state) {
            SessionState.STARTED -> "Started"
            SessionState.MAY_STOP -> "May_stop"
            SessionState.MERGED -> "Merged"
            SessionState.STOPPED -> "Stopped"
            else -> "Not Implemented!"
        }

        return buildString {
            append("[Session] ")
            append(state)
            append(": id=")
            append(sessionId)
            append(", vid=")
            append(visitId)
        }
    }
}
