/*
 * Gates a format behind its first-start delay. The StateFlow starts as Passed. Each ConfigUpdated
 * recomputes the remaining delay from the fixed startTime; when time is left, it sets Delayed and
 * launches a timer in the given scope that sets Passed when it ends.
 */
package app.interstitial

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The delay after the app's first start during which a format loads and shows nothing
 * ("1st_init_delay_s" of its config; 0 or less: none).
 */
data class InitDelayConfig(val delaySeconds: Int)

enum class InitStatus { Delayed, Passed }

data class InitState(val status: InitStatus)

sealed class InitAction {
    class ConfigUpdated(val config: InitDelayConfig) : InitAction()
}

/**
 * Holds a format back for its init delay, counted from when the ads SDK started in the app's first
 * session ([isFirstSession]); later sessions are never held back.
 */
class InitStore(
    private val isFirstSession: Boolean,
    private val scope: CoroutineScope,
    private val startTime: Long = System.currentTimeMillis(),
) {

    private val stateFlow = MutableStateFlow(InitState(InitStatus.Passed))

    val state: StateFlow<InitState> = stateFlow

    private var timer: Job? = null

    fun dispatch(action: InitAction) {
        when (action) {
            is InitAction.ConfigUpdated -> {
                // A new config cancels the running timer first, so only the latest delay decides
                // when Passed comes.
                timer?.cancel()
                // A 30 s delay applied 10 s after startTime leaves 20000 ms; a delay of 0 leaves a
                // negative value and passes at once.
                val left = action.config.delaySeconds * 1000L - (System.currentTimeMillis() - startTime)
                if (!isFirstSession || left <= 0) {
                    stateFlow.value = InitState(InitStatus.Passed)
                    return
                }
                stateFlow.value = InitState(InitStatus.Delayed)
                timer = scope.launch {
                    delay(left)
                    stateFlow.value = InitState(InitStatus.Passed)
                }
            }
        }
    }
}
