/*
 * Tracks an ad's lifecycle as independent atomic flags and sends Events to registered listeners
 * when a transition succeeds. Transitions use compareAndSet, so each event fires once per cycle
 * even under concurrent calls. startLoading re-arms loadResultSet so the next handleLoadResult can
 * report again. destroy resets the flags, sends Destroyed and clears the listeners, after which
 * addListener does nothing. Listeners are called on the caller's thread while the listeners lock
 * is held.
 */
package ad.state

import io.bidmachine.g2
import java.util.concurrent.atomic.AtomicBoolean
import utils.LogTag

internal open class DefaultAdState constructor(
    parent: String
) : AdState {

    val tag = LogTag("DefaultAdState ($parent)")

    val loaded = AtomicBoolean()
    val loading = AtomicBoolean()
    val attempted = AtomicBoolean()
    val destroyed = AtomicBoolean()
    val loadResultSet = AtomicBoolean()
    val interacted = AtomicBoolean()
    val shown = AtomicBoolean()
    val dismissed = AtomicBoolean()
    val finished = AtomicBoolean()
    val errored = AtomicBoolean()
    val appeared = AtomicBoolean()
    val impressionRecorded = AtomicBoolean()
    val paused = AtomicBoolean()

    /**
     * Insertion-ordered, so listeners are notified in the order they registered. All access
     * synchronizes on the set itself, including from AdStateScope.
     */
    val listeners = LinkedHashSet<AdState.Listener>()

    init {
        // Registered first, so it logs each event before any other listener sees it.
        addListener(object : AdState.Listener {
            override fun onStateChanged(adState: DefaultAdState, state: AdState.Event) {
                g2.e(tag, "Event: $state", false)
            }
        })
    }

    fun notifyListeners(event: AdState.Event) {
        // The lock is held during callbacks, so a slow listener delays other notifications and
        // addListener calls.
        synchronized(listeners) {
            // Listeners may remove themselves while being notified
            for (listener in listeners.toList()) {
                listener.onStateChanged(this, event)
            }
        }
    }

    fun addListener(listener: AdState.Listener) {
        // A destroyed state sends no further Destroyed event, so late listeners are dropped rather
        // than kept forever.
        if (destroyed.get()) {
            return
        }
        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    fun isReady(): Boolean {
        return loaded.get() && !destroyed.get()
    }

    /**
     * loaded is always overwritten, but the event is sent only for the first result after
     * startLoading, and only if not destroyed. For example, two results after one startLoading:
     * the first returns true and notifies, while the second returns false yet still sets loaded.
     */
    fun handleLoadResult(isSuccess: Boolean): Boolean {
        loading.set(false)
        loaded.set(isSuccess)
        val canSendResult = loadResultSet.compareAndSet(false, true) && !destroyed.get()
        if (canSendResult) {
            notifyListeners(if (isSuccess) AdState.Event.Loaded else AdState.Event.FailedToLoad)
        }
        return canSendResult
    }

    fun startLoading(): Boolean {
        // Only the caller that flips loading from false to true notifies. A concurrent second call
        // returns false. Resetting loadResultSet lets the coming result be reported.
        val canStartLoading = loading.compareAndSet(false, true)
        if (canStartLoading) {
            loadResultSet.set(false)
            notifyListeners(AdState.Event.LoadingStarted)
        }
        return canStartLoading
    }

    fun updateAppearance(isAppeared: Boolean): Boolean {
        // The swap succeeds only on a real change. Calling updateAppearance(true) twice: the first
        // call flips false to true and sends Appeared, and the second expects false, finds true
        // and returns false.
        val canUpdateAppearance = appeared.compareAndSet(!isAppeared, isAppeared)
        if (canUpdateAppearance) {
            notifyListeners(if (isAppeared) AdState.Event.Appeared else AdState.Event.Disappeared)
        }
        return canUpdateAppearance
    }

    fun destroy() {
        // Set first, so handleLoadResult reports nothing and addListener refuses listeners during
        // teardown.
        destroyed.set(true)

        loaded.set(false)
        loading.set(false)
        attempted.set(false)
        loadResultSet.set(false)
        interacted.set(false)
        shown.set(false)
        dismissed.set(false)
        finished.set(false)
        errored.set(false)
        appeared.set(false)
        impressionRecorded.set(false)
        paused.set(false)

        // Notifying before clearing lets current listeners, such as AdStateScope, receive
        // Destroyed.
        notifyListeners(AdState.Event.Destroyed)
        synchronized(listeners) {
            listeners.clear()
        }
    }

    /**
     * Shown fires once. Only destroy clears the shown flag again.
     */
    fun markShown(): Boolean = shown.compareAndSet(false, true).also { canShow ->
        if (canShow) {
            notifyListeners(AdState.Event.Shown)
        }
    }
}
