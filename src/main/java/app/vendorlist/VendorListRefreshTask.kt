/*
 * Decides whether a vendor list refresh is needed and, if so, builds the Completable that performs
 * it. The checks run in order, and each of the following ends in an immediate completion: a
 * blocked app, the case where the list is not needed (unless forced), and a list that is already
 * current. Otherwise the owner's refresh gate lets only one caller start the fetch, parse and
 * update chain on the IO scheduler, while concurrent callers wait on the same gate.
 */
package app.vendorlist

import app.callbacks.MelraNoStatus
import app.consent.state2.ConsentStatus
import app.state.AppStates
import app.stop.ConsentStateHolder
import app.utils.ContextUtils
import bitset.ResettableLatch
import consentlog.ConsentMigrateLog
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import region.Region
import region.RegionProvider
import java.util.concurrent.Callable
import java.util.logging.Level

internal class VendorListRefreshTask(
    private val owner: VendorListProviderImpl,
    private val force: Boolean,
) : Callable<Completable> {

    override fun call(): Completable {
        val consentStateHolder: ConsentStateHolder = owner.consentStateHolder
        val refreshGate: ResettableLatch = owner.refreshGate
        val regionProvider: RegionProvider = owner.regionProvider
        if (AppStates.isBlocked(consentStateHolder.state.value.status)) {
            if (ConsentMigrateLog.enabled) {
                ConsentMigrateLog.logger.log(Level.FINE, "[VendorList] app is blocked, skipped")
            }
            return Completable.complete()
        } else {
            // True only when the region is not EU and GDPR consent is still unknown; together with
            // an unknown privacy status, this is the skip case logged below.
            val consentUnknown = regionProvider.region != Region.EU &&
                owner.gdprConsentSettings.state.get() == ConsentStatus.UNKNOWN
            val melraNoUnknown = owner.privacyConsentSettings.state.get() == MelraNoStatus.UNKNOWN
            // force bypasses only this check; the up-to-date and in-progress checks still apply.
            return if (consentUnknown && melraNoUnknown && !force) {
                if (ConsentMigrateLog.enabled) {
                    ConsentMigrateLog.logger.log(Level.FINE, "[VendorList] vendor list is not needed, ad prefs won't be shown, skipped")
                }
                return Completable.complete()
            } else if (owner.isVendorListAlreadyUpToDate()) {
                if (ConsentMigrateLog.enabled) {
                    ConsentMigrateLog.logger.log(Level.FINE, "[VendorList] vendor list is already updated, skipped")
                }
                return Completable.complete()
            } else {
                // Atomic flip from false to true: exactly one caller wins and starts the refresh,
                // and every other caller gets the gate's awaitReady Completable.
                if (!refreshGate.ready.compareAndSet(false, true)) {
                    if (ConsentMigrateLog.enabled) {
                        ConsentMigrateLog.logger.log(Level.FINE, "[VendorList] Refresh already in progress, skipped")
                    }
                    return refreshGate.awaitReady()
                } else {
                    if (ConsentMigrateLog.enabled) {
                        ConsentMigrateLog.logger.log(Level.FINE, "[VendorList] refresh started")
                    }
                    val language: String = ContextUtils.getLanguage(owner.context)
                    // Fetch or parse errors reach RefreshErrorHandler, and ignoreElement drops the
                    // parsed value once the updater has run.
                    return Single.create(VendorListFetcher(owner.deps, language, regionProvider.requiredVersion()))
                        .subscribeOn(Schedulers.io())
                        .map(VendorListParser(owner)::invoke)
                        .doOnSuccess(VendorListUpdater(owner, language)::invoke)
                        .doOnError(RefreshErrorHandler(owner)::invoke)
                        .ignoreElement()
                }
            }
        }
    }
}
