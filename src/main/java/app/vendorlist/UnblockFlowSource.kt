/*
 * Runs anew on each subscription, reading the provider's stored key and context each time, and
 * completes in every case.
 */
package app.vendorlist

import app.utils.ContextUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits once when the stored vendor list was fetched for another locale than the current one:
 * the locale changed while the app was not running.
 */
internal class UnblockFlowSource(private val provider: VendorListProviderImpl) : ObservableOnSubscribe<Unit> {
    override fun subscribe(emitter: ObservableEmitter<Unit>) {
        val storedKey = provider.settings.vendorListKey.get()
        // An empty key means no list was stored yet, so nothing is emitted; a stored "de-AT"
        // against a current "en-US" emits once.
        if (storedKey.isNotEmpty() && storedKey != ContextUtils.getLanguage(provider.context)) {
            emitter.onNext(Unit)
        }
        emitter.onComplete()
    }
}
