package app.vendorlist

import app.receivers.DispatcherHolder
import kotlinx.coroutines.flow.onEach

class VendorListMapper(private val provider: VendorListProviderImpl) : a20.f<Any, Any> {

    override fun apply(it: Any): Any {
        // Cached settings are used when the provider allows it, otherwise the lazily loaded
        // settings.
        val settings: w10.a_2 = if (provider.shouldUseCache()) {
            f20.e_2.b
        } else {
            provider.settingsLazy.value
        }
        // The state flow is bridged into the Rx chain between the settings and the update
        val stateChanges = x30.g0_2(VendorListStateFlow(provider.eventLogger.stateFlow))
            .onEach { }
        val stateCompletable = i20.r_2(i20.d(b40.l(stateChanges, DispatcherHolder.io)))
        val update = f20.d(VendorListUpdateAction(provider, false))
        // Runs the settings, then waits on the state completable, and runs the update action last.
        return f20.i(f20.a_2(f20.a_2(settings, stateCompletable), update))
    }
}
