/*
 * Tracks two enable switches, one set by the client and one by the server, and publishes their AND
 * as a StateFlow. Each setter flips its AtomicBoolean by compare-and-set and pushes a recomputed
 * value only on a real change.
 */
package app.state

import log.LogSettings
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class ClientState(
    serverEnabled: Boolean,
    private val log: LogSettings
) {

    val clientEnabled: AtomicBoolean = AtomicBoolean(false)
    val serverEnabled: AtomicBoolean = AtomicBoolean(serverEnabled)

    /**
     * isEnabled reads the two atomics declared above, so this declaration must stay below them.
     * Because the client switch starts false, the flow starts false.
     */
    private val _stateFlow: MutableStateFlow<Boolean> = MutableStateFlow(isEnabled)

    val stateFlow: StateFlow<Boolean> = _stateFlow.asStateFlow()

    val isEnabled: Boolean
        get() = clientEnabled.get() && serverEnabled.get()


    fun setClientEnabled(value: Boolean) {
        if (log.enabled) {
            "Client ${if (value) "enable" else "disable"} called".also {
                log.logger.info(it)
            }
        }
        // This succeeds only on a transition. For example, setClientEnabled(true) while the switch
        // is already true fails, leaves the flow unchanged and logs a warning.
        if (clientEnabled.compareAndSet(!value, value)) {
            _stateFlow.value = isEnabled
        } else {
            if (log.enabled) {
                "Already ${if (value) "enabled" else "disabled"}".also {
                    log.logger.warning(it)
                }
            }
        }
    }

    fun setServerEnabled(value: Boolean) {
        // Unlike the client setter, a redundant server call is silent and logs nothing.
        if (serverEnabled.compareAndSet(!value, value)) {
            if (log.enabled) {
                "Server ${if (value) "enable" else "disable"} called".also {
                    log.logger.info(it)
                }
            }
            _stateFlow.value = isEnabled
        }
    }
}
