package app.consent2

import app.action.CompletableAction
import app.callbacks.PrivacyConsentManager
import consent.agap.AgapConsentManagerImpl
import app.consent.state2.ConsentStateHolder
import app.gesture.model.OptInConsentPresenter
import app.gesture.state.ConsentRepository
import app.stop.ConsentLogger

/**
 * This is the entry point of the consent component. It exposes the holders, repositories and
 * completables that other modules observe.
 */
public interface ConsentManager {

    public val coroutineContext: i20.f

    public fun refresh()

    public fun stop()

    /**
     * These completables let callers wait for the initial consent flow or an update flow.
     */
    public fun getConsentCompletable(): CompletableAction
    public fun getUpdateCompletable(): CompletableAction

    public fun getConsentStateHolder(): ConsentStateHolder

    public fun getBillingConsentHolder(): PrivacyConsentManager

    public fun getConsentPreferences(): OptInConsentPresenter

    public fun getConsentLogger(): ConsentLogger

    public fun getConsentRepository(): ConsentRepository
    public fun getConsentEvents(): AgapConsentManagerImpl

    public fun reset()

    /**
     * The returned f20.j is the handle of the start work. Cancelling it is left to the caller.
     */
    public fun start(): f20.j

}
