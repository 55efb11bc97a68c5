/*
 * The base for consent managers whose state lives in preferences: state reads straight from
 * settings, and assignment goes through updateState, which subclasses may extend. The signals
 * carry no value.
 */
package consent.core

import clock.Clock
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Keeps one consent's state in its [settings]: writing a state stamps the time of the first
 * decision and of the last change, and signals the change.
 */
abstract class BaseConsentManager<T : Any>(
    private val settings: ConsentSettings<T>,
    private val clock: Clock,
) {
    /**
     * Serialized so that updateState and refresh may signal from different threads; because it is
     * a PublishSubject, late subscribers get no earlier signal.
     */
    private val changes = PublishSubject.create<Unit>().toSerialized()

    val stateObservable: Observable<Unit> = changes.hide()

    var state: T
        get() = settings.state.get()
        set(value) = updateState(value)

    /**
     * When the first decision was taken, and when the state last changed; 0 before.
     */
    val timestamp: Long
        get() = settings.timestamp.get()

    val lastModifiedTimestamp: Long
        get() = settings.lastModifiedTimestamp.get()

    open fun updateState(state: T) {
        val now = clock.now()
        // The first write fixes timestamp: writes at 100 and then 250 leave timestamp at 100 and
        // lastModifiedTimestamp at 250.
        if (!settings.timestamp.isSet()) settings.timestamp.set(now)
        settings.lastModifiedTimestamp.set(now)
        settings.state.set(state)
        changes.onNext(Unit)
    }

    /**
     * Signals the stored state to its readers again, as after a change.
     */
    fun refresh() {
        changes.onNext(Unit)
    }
}
