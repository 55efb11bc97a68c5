/*
 * Holds the process-wide consent SDK and bridges it to callers. It exposes the engine's state to
 * RxJava 3 consumers and combines region, GDPR and opt-in into one status stream. consentModule
 * must be assigned before any reader of it runs, and instance must be set before get() succeeds.
 */
package app.consent2

import analytics.AnalyticsSender
import app.activity.ActivityStoreProvider
import bootstrap.ConsentModule
import events.EventFlow
import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import navigation.BufferedNavigator
import navigator.ConsentRouter
import region.Region

/**
 * The consent SDK of the process: the engine (see [consentModule]) and the event sink of the
 * consent screens. The consent screens' navigation (their router and navigator holder) joins it
 * with the consent UI.
 */
class ConsentComponent internal constructor(analytics: AnalyticsSender) : ActivityStoreProvider {

    private val eventFlow = EventFlow(analytics)

    /**
     * Assigned after construction. stateObservable, eventFlow, observeConsent and currentRegion
     * throw UninitializedPropertyAccessException until then.
     */
    internal lateinit var consentModule: ConsentModule

    /**
     * Keeps the consent screens' navigation commands while no consent activity shows them.
     */
    val navigatorHolder = BufferedNavigator()

    /**
     * The consent router writes into navigatorHolder above, which is why the holder is declared
     * first.
     */
    val consentStorage = ConsentRouter(navigatorHolder)

    override fun getStore(): EventFlow = eventFlow

    /**
     * The consent step that the engine resolves, at subscription and after each change of a
     * consent; in RxJava 3, as the Unity plug-in takes it.
     */
    val stateObservable: Observable<ConsentRequestState>
        get() = Observable.fromPublisher(consentModule.consentManager.readyFlow.toFlowable(BackpressureStrategy.LATEST))

    /**
     * Completes once the consent flow's start check has completed; in RxJava 3.
     */
    fun eventFlow(): Completable = Completable.fromPublisher(consentModule.consentManager.flowCompletion.toFlowable<Unit>())

    /**
     * The user's consent for the ad networks: once the consent flow has finished, then on each
     * change of the region or of the GDPR or opt-in decision.
     */
    fun observeConsent(): io.reactivex.Observable<ConsentStatus> = consentModule.consentManager.run {
        // Emits nothing until the start check completes. startWith(Unit) then gives one status at
        // once, and each region, GDPR or opt-in change recomputes it. distinctUntilChanged drops a
        // change that leaves the combined status equal.
        flowCompletion
            .andThen(
                io.reactivex.Observable.merge(regionProvider.regionChanges.map { }, gdprConsent.stateObservable, optInConsent.stateObservable)
                    .startWith(Unit)
            )
            .map { ConsentStatus(regionProvider.region, gdprConsent.state, gdprConsent.settings.consentMap.get(), optInConsent.state) }
            .distinctUntilChanged()
    }

    fun currentRegion(): Region = consentModule.regionProvider.region

    companion object {
        @Volatile
        internal var instance: ConsentComponent? = null

        /**
         * Throws an IllegalArgumentException while the process has not set the SDK up.
         */
        fun get(): ConsentComponent = requireNotNull(instance) { "ConsentComponent is not initialized" }
    }
}
