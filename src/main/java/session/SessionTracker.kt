package session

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

    /**
     * Each session as it is published, the current one first.
     */
    fun sessionEvents(): Flow<SessionInfo>

    /**
     * Suspends until a session is started.
     */
    suspend fun awaitSessionStarted()

    /**
     * Suspends until a session is started and then for the time that the SDK's start checks may
     * take after it.
     */
    suspend fun awaitSessionTimeout()
}
