/*
 * Runs once, at construction. It waits for the consent flow's start check, then applies the
 * fetched vendor list to an accepted decision on the IO scheduler. Any failure is only logged.
 */
package app.consent.state2

import app.callbacks.PrivacyConsentManager
import app.consent2.ConsentManager2
import app.vendorlist.VendorInfoMapper
import consent.agap.AgapConsentManagerImpl
import consentlog.ConsentLog
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

/**
 * After the start check, an accepted GDPR consent is written again over the current vendor list,
 * which may have changed since the consent was given.
 */
internal class VendorConsentComponent(
    consentManager: ConsentManager2,
    gdprManager: ConsentController,
    agapManager: AgapConsentManagerImpl,
    privacyManager: PrivacyConsentManager,
    vendorListMapper: VendorInfoMapper,
) {
    init {
        consentManager.flowCompletion
            .andThen(Maybe.defer {
                if (gdprManager.state == ConsentStatus.ACCEPTED) {
                    gdprManager.vendorListProvider.fetchVendorList().toMaybe()
                } else {
                    // Any other state completes empty, so nothing is written.
                    Maybe.empty()
                }
            })
            .subscribeOn(Schedulers.io())
            .subscribe(gdprManager::applyVendorList) { ConsentLog.w { "[VendorConsent] vendor list not applied: ${it.message}" } }
    }
}
