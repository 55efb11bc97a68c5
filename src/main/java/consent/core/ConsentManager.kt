/*
 * The signals carry no value, so observers read state again on each emission.
 */
package consent.core

import io.reactivex.Observable

/**
 * One consent: its state, a signal on each change, and a way back to no decision.
 */
interface ConsentManager<T> {
    val state: T

    val stateObservable: Observable<Unit>

    fun reset()
}
