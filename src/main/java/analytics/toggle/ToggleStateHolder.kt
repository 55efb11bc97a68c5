/*
 * Reports ready only when both atomic flags are set, and the flow starts from that combined value,
 * which is false at construction.
 */
package analytics.toggle

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow

class ToggleStateHolder {
    private val _isReady = AtomicBoolean(false)
    private val _isActive = AtomicBoolean(false)
    val stateFlow: MutableStateFlow<Boolean> = MutableStateFlow(isReady)

    val isReady: Boolean
        get() = _isReady.get() && _isActive.get()
}
