package session2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes the current session both as values and as flows.
 */
interface SessionTracker {
    fun getStateFlow(): StateFlow<SessionInfo>

    fun getActiveFlow(): Flow<Boolean>

    fun getSessionStateFlow(): Flow<Int>

    val session: Session

    fun isActive(): Boolean
}
