package app.vendorlist

import app.callbacks.MelraNoStatus
import app.consent.state2.ConsentStatus
import app.events.EventLogger
import app.log.ConsentMigrateLog
import app.region.FacadeConsentConfig
import app.region.Region
import app.state.AppStateUtils
import app.utils.ContextUtils
import bitset.RefreshGate
import java.util.concurrent.Callable
import java.util.logging.Level

internal class VendorListRefreshTask(
    private val owner: VendorListProviderImpl,
    private val force: Boolean,
) : Callable<Any> {

    /**
     * Checks run in a fixed order: blocked app, list not needed, already up to date, then a
     * refresh already running; only the last one that passes starts a fetch.
     */
    override fun call(): Any {
        val eventLogger: EventLogger = owner.eventLogger
        val refreshGate: RefreshGate = owner.refreshGate
        val regionPoint: FacadeConsentConfig = owner.consentConfig
        if (AppStateUtils.isBlocked(eventLogger.appStateProvider.state.value.status)) {
            val log = ConsentMigrateLog.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "[VendorList] app is blocked, skipped")
            }
            return f20.e_2.b
        } else {
            // Outside the EU with both consent and ad prefs unknown, no screen will need the list,
            // so the fetch is skipped unless forced.
            val consentUnknown = regionPoint.getRegion() != Region.EU &&
                owner.gdprConsentSettings.getState().get() == ConsentStatus.UNKNOWN
            val melraNoUnknown = owner.privacyConsentSettings.getState().get() == MelraNoStatus.UNKNOWN
            return if (consentUnknown && melraNoUnknown && !force) {
                val log = ConsentMigrateLog.log
                if (log.enabled) {
                    log.logger.log(Level.FINE, "[VendorList] vendor list is not needed, ad prefs won't be shown, skipped")
                }
                return f20.e_2.b
            } else if (owner.isUpToDate) {
                val log = ConsentMigrateLog.log
                if (log.enabled) {
                    log.logger.log(Level.FINE, "[VendorList] vendor list is already updated, skipped")
                }
                return f20.e_2.b
            } else {
                // The gate flips false to true for one caller only; concurrent callers wait for
                // that refresh rather than starting a second one.
                if (!refreshGate.ready.compareAndSet(false, true)) {
                    val log = ConsentMigrateLog.log
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "[VendorList] Refresh already in progress, skipped")
                    }
                    return refreshGate.awaitReady()
                } else {
                    val log = ConsentMigrateLog.log
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "[VendorList] refresh started")
                    }
                    val language: String = ContextUtils.getLanguage(owner.context)
                    // Fetch, parse, update, with errors handled by RefreshErrorHandler; the same
                    // language is given to both the fetcher and the updater.
                    return f20.g(j20.c_2(j20.d(j20.h_2(j20.a_2(VendorListFetcher(owner.cacheStore, language, regionPoint.getVendorListVersion())).c(r20.a_2.c), VendorListParser(owner)), VendorListUpdater(owner, language)::invoke), RefreshErrorHandler(owner)::invoke))
                }
            }
        }
    }
}
