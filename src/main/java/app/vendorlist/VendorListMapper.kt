package app.vendorlist

import app.receivers.DispatcherHolder
import io.reactivex.Completable
import io.reactivex.functions.Function
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asObservable

class VendorListMapper(private val provider: VendorListProviderImpl) : Function<Unit, Completable> {

    override fun apply(it: Unit): Completable {
        // The stored list is used when there is one, otherwise the one embedded in the app is
        // loaded first.
        val settings: Completable = if (provider.canUseCachedVendorList()) {
            Completable.complete()
        } else {
            provider.embeddedVendorListLoad
        }
        // The state flow is bridged into the Rx chain between the settings and the update
        val stateChanges = FilteredFlow(provider.consentStateHolder.state)
            .onEach { VendorListUnblockRefresh().onAppUnblocked(it) }
        val stateCompletable = stateChanges.asObservable(DispatcherHolder.io).firstElement().ignoreElement()
        val update = Completable.defer { provider.fetchVendorList(force = false).ignoreElement() }
        // Runs the settings, then waits on the state completable, and runs the update action last.
        return settings.andThen(stateCompletable).andThen(update).onErrorComplete()
    }
}
