package bitset

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * While the ready flag is set, [awaitReady] completes only after the next [reset];
 * otherwise it completes at once.
 */
internal class ResettableLatch {
    /**
     * Set by the refresh that holds the gate; nothing in this class sets the flag to true.
     */
    internal val ready = AtomicBoolean(false)
    private val signal = PublishSubject.create<Unit>()

    /**
     * Returns a completable that waits for the next [reset] while the ready flag is set.
     */
    fun awaitReady(): Completable =
        signal.mergeWith(Observable.just(Unit).filter { !ready.get() }).take(1).ignoreElements()

    /**
     * Clears the ready flag and releases anyone waiting in [awaitReady].
     */
    fun reset() {
        ready.set(false)
        // The flag is cleared before the signal, so callers woken by it see it cleared.
        signal.onNext(Unit)
    }
}
