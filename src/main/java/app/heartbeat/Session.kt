/*
 * An immutable session value behind SessionInfo. It hides its id while disabled, and it compares
 * by the three stored fields.
 */
package app.heartbeat

@Suppress("EqualsOrHashCode")
internal class Session(
    private val sessionId: Int,
    private val sessionState: SessionState,
    private val enabled: Boolean,
) : SessionInfo {

    /**
     * A disabled session reports id 0, but equals and hashCode still use the stored sessionId. So
     * two disabled sessions with different ids stay unequal.
     */
    override val id: Int
        get() = if (enabled) sessionId else 0

    override val state: SessionState
        get() = sessionState

    override val isEnabled: Boolean
        get() = enabled

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Session) {
            return false
        }
        if (sessionId != other.sessionId) {
            return false
        }
        if (sessionState != other.sessionState) {
            return false
        }
        if (enabled != other.enabled) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the same three fields that equals compares with the usual 31 multiplier, so
        // equal sessions hash equally.
        var result = Integer.hashCode(sessionId)
        result = 31 * result + sessionState.hashCode()
        result = 31 * result + java.lang.Boolean.hashCode(enabled)
        return result
    }

    override fun toString(): String {
        // Prints the masked id, so a disabled session shows id=0 next to enabled=false.
        return "[NewSession] id=$id state=${sessionState.name} enabled=$enabled"
    }

}
