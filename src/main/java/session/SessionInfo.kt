/*
 * Read-only view of a session's id, numeric state and its flow.
 */
package session

import kotlinx.coroutines.flow.StateFlow

interface SessionInfo {
    val id: Int

    fun getStateFlow(): StateFlow<Int>

    val state: Int
    val isActive: Boolean

    val isStarted: Boolean get() = state == SessionState.STARTED
}
