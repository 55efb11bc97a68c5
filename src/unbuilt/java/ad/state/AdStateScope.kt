/*
 * Ties a coroutine scope's lifetime to an ad state, so the scope is cancelled once that state is
 * destroyed. On construction it either cancels at once, if the state is already destroyed, or
 * registers itself as a listener. The Destroyed event later cancels it and removes it from the
 * state's listener set.
 */
package ad.state

import concurrency.CoroutineDispatchers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Coroutine scope for state.
 */
internal class AdStateScope(
    private val adState: AdState,
    coroutineDispatchers: CoroutineDispatchers
) : CoroutineScope, AdState.Listener {

    /**
     * SupervisorJob keeps a failing child coroutine from cancelling its siblings or the scope
     * itself.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + coroutineDispatchers.scopeDispatcher()

    init {
        // The adState passed in must be a DefaultAdState, or this cast throws ClassCastException.
        val defaultAdState = adState as DefaultAdState
        if (defaultAdState.destroyed.get()) {
            cancel()
        } else {
            defaultAdState.addListener(this)
        }
    }

    override fun onStateChanged(adState: DefaultAdState, state: AdState.Event) {
        // The identity check ignores Destroyed events coming from any other state instance.
        if (state == AdState.Event.Destroyed && this.adState == adState) {
            cancel()
            // This runs inside notifyListeners, which already holds this lock on the same thread
            // and iterates a copy, so the removal does not disturb the loop.
            synchronized(adState.listeners) {
                adState.listeners.remove(this)
            }
        }
    }
}
