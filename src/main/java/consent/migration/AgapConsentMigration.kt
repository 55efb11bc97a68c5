/*
 * Guarded by migrationDone, the migration maps the stored GDPR status to yes or no. Only when that
 * status is decided and no AGAP state was ever stored does it write the same consent for every
 * vendor, then the spec version, version 1, the encoded string and the state.
 */
package consent.migration

import app.callbacks.PrivacyConsentManager
import app.consent.info.ConsentInfoProvider
import app.consent.state2.ConsentStatus
import consent.agap.AgapConsentSettings
import consent.agap.AgapConsentState
import consent.encoder.AddtlConsentEncoderImpl
import consentlog.ConsentMigrateLog
import gdpr.GdprStorage
import vendors.VendorRepository

/**
 * Once: a user that decided on GDPR before AGAP consent existed gets the same decision for every
 * AGAP partner.
 */
class AgapConsentMigration(
    private val settings: AgapConsentSettings,
    private val gdprConsentSettings: GdprStorage,
    private val vendorRepository: VendorRepository,
    consentInfoProvider: ConsentInfoProvider,
    privacyConsentManager: PrivacyConsentManager,
) {
    suspend fun migrate() {
        if (settings.migrationDone.get()) return
        // Any status other than accepted or rejected means there is no GDPR decision, and nothing
        // is written.
        val accepted = when (gdprConsentSettings.state.get()) {
            ConsentStatus.ACCEPTED -> true
            ConsentStatus.REJECTED -> false
            else -> null
        }
        if (accepted != null && !settings.state.isSet()) {
            ConsentMigrateLog.config { "[AgapMigration] AGAP consent from GDPR consent: accepted=$accepted" }
            val encoder = AddtlConsentEncoderImpl()
            // Vendors 3 and 7, accepted, give {3: true, 7: true} and 2~3.7~dv.; rejected, they
            // give 2~~dv.3.7.
            val consents = vendorRepository.getVendors().associate { it.id to accepted }
            settings.agapPartnerConsent.set(consents)
            settings.consentStringSpecification.set(encoder.specVersion())
            settings.version.set(1)
            settings.addtlConsent.set(encoder.encode(consents))
            settings.state.set(if (accepted) AgapConsentState.ACCEPTED else AgapConsentState.REJECTED)
        }
        // Set even when nothing was written, so a GDPR decision made later is not migrated here.
        settings.migrationDone.set(true)
    }
}
