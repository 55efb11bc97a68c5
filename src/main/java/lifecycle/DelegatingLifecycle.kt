/*
 * Wraps another owner's lifecycle and forwards observer registration to it, but reports STARTED as
 * CREATED to anyone who reads currentState.
 */
package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DelegatingLifecycle(
    private val owner: LifecycleOwner
) : Lifecycle() {

    /**
     * Observers are added to the owner's real lifecycle, so they still get its actual events; only
     * polling currentState sees the remapped value.
     */
    override fun addObserver(observer: LifecycleObserver) {
        owner.lifecycle.addObserver(observer)
    }

    // STARTED is reported as CREATED
    override val currentState: State
        get() = when (owner.lifecycle.currentState) {
            State.STARTED -> State.CREATED
            else -> owner.lifecycle.currentState
        }

    override fun removeObserver(observer: LifecycleObserver) {
        owner.lifecycle.removeObserver(observer)
    }

}
