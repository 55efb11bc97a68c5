/*
 * A process-wide switch for config requests, held in a StateFlow that only setEnabled writes.
 */
package config4

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the remote config may send requests: null until the consent engine has decided, false
 * for a user that agate blocks.
 */
object ConfigRequestGate {
    private val allowed = MutableStateFlow<Boolean?>(null)

    /**
     * A StateFlow skips a value equal to its current one, so a repeated setEnabled with the same
     * flag notifies collectors once.
     */
    val requestsAllowed: StateFlow<Boolean?> = allowed.asStateFlow()

    fun setEnabled(enabled: Boolean) {
        allowed.value = enabled
    }
}
