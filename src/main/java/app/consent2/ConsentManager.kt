/*
 * Declares the contract for a consent manager. It exposes the request state as an RxJava
 * Observable and has lifecycle calls to start, refresh, stop and clear. Accessors hand out its
 * completable actions, controller, presenter, state holders and Agap manager.
 */
package app.consent2

import app.action.CompletableAction
import app.callbacks.PrivacyConsentManager
import consent.agap.AgapConsentManagerImpl
import app.consent.state2.ConsentController
import app.gesture.model.OptInConsentPresenter
import app.stop.ConsentStateHolder
import ccpa.GestureStateHolder
import io.reactivex.Completable
import io.reactivex.Observable

public interface ConsentManager {

    /**
     * Observers get ConsentRequestState values through an RxJava Observable, so each subscriber
     * must dispose its own subscription.
     */
    public val requestState: Observable<ConsentRequestState>

    public fun refresh()

    public fun stop()

    public fun getConsentCompletable(): CompletableAction
    public fun getUpdateCompletable(): CompletableAction

    public fun getConsentController(): ConsentController

    public fun getPrivacyConsentManager(): PrivacyConsentManager

    public fun getOptInConsentPresenter(): OptInConsentPresenter

    public fun getAgateStateHolder(): ConsentStateHolder

    public fun getGestureStateHolder(): GestureStateHolder
    public fun getAgapConsentManager(): AgapConsentManagerImpl

    public fun clear()

    /**
     * The returned Completable is the handle of the start work. Cancelling it is left to the caller.
     */
    public fun start(): Completable

}
