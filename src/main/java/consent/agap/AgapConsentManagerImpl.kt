/*
 * Keeps AGAP partner consent in settings. On creation it starts a background migration and calls
 * refresh() whenever the stored additional-consent string emits. stateInfo reads the current map
 * and version back from preferences. acceptAll and rejectAll hand off to coroutines that end in
 * saveState, which writes every related preference before publishing the new state. reset clears
 * the same preferences and reports UNKNOWN.
 */
package consent.agap

import app.callbacks.PrivacyConsentManager
import app.consent.info.ConsentInfoProvider
import clock.Clock
import consent.core.BaseConsentManager
import consent.core.ConsentManager
import consent.encoder.AddtlConsentEncoder
import consent.encoder.AddtlConsentEncoderImpl
import consent.migration.AgapConsentMigration
import kotlinx.coroutines.launch
import gdpr.GdprStorage
import scopes.ConsentScope
import vendors.VendorRepository

class AgapConsentManagerImpl(
    clock:Clock,
    val settings: AgapConsentSettings,
    gdprConsentSettings: GdprStorage,
    val vendorRepository: VendorRepository,
    privacyConsentManager: PrivacyConsentManager,
    consentInfoProvider: ConsentInfoProvider
):BaseConsentManager<AgapConsentState>(settings, clock),ConsentManager<AgapConsentState> {
    val stateConverter: AddtlConsentEncoder = AddtlConsentEncoderImpl()
    init {
        val migration = AgapConsentMigration(
            settings,
            gdprConsentSettings,
            vendorRepository,
            consentInfoProvider,privacyConsentManager
        )
        // launch does not block, so the constructor returns before migrate() finishes, and
        // stateInfo may read values from before the migration.
        ConsentScope.scope.launch { migration.migrate() }
        // Runs refresh() after each value the addtlConsent observable emits.
        settings.addtlConsent.asObservable().doAfterNext { refresh() }.subscribe()
    }
    /**
     * A stored version of -1 means nothing is saved. Otherwise the map and version are used only
     * when the partner map, additional-consent string and spec version are all set. For example,
     * version 3 with no spec version stored yields an empty map and -1.
     */
    val stateInfo: AgapConsentStateInfo get() =  when {
        settings.version.get() == -1 -> AgapConsentStateInfo(emptyMap(), -1)
        settings.agapPartnerConsent.isSet()
                && settings.addtlConsent.isSet()
                && settings.consentStringSpecification.isSet() -> {
            AgapConsentStateInfo(
                settings.agapPartnerConsent.get(),
                settings.version.get()
            )
        }
        else -> {
            AgapConsentStateInfo(emptyMap(), -1)
        }
    }

    /**
     * Gives consent to every known vendor, in the background.
     */
    fun acceptAll() {
        ConsentScope.scope.launch { AcceptAllCoroutine(this@AgapConsentManagerImpl).run() }
    }

    /**
     * Refuses every known vendor, in the background.
     */
    fun rejectAll() {
        ConsentScope.scope.launch { RejectAllCoroutine(this@AgapConsentManagerImpl).run() }
    }

    /**
     * Stores the partner map, the encoder's spec version, the version and the encoded string, and
     * only then publishes status through updateState.
     */
    fun saveState(
        status: AgapConsentState,
        consentStateInfo: AgapConsentStateInfo
    ) {
        val agapPartnersConsent = consentStateInfo.agapPartnersConsent
        settings.run {
            agapPartnerConsent.set(agapPartnersConsent)
            consentStringSpecification.set(stateConverter.specVersion())
            version.set(consentStateInfo.version)
            addtlConsent.set(stateConverter.encode(agapPartnersConsent))
        }
        updateState(status)
    }
    /**
     * Deletes every AGAP preference, including the vendor count, vendor version name and migration
     * flag, so the migration state is cleared too.
     */
    override fun reset() {
        settings.run {
            addtlConsent.delete()
            agapPartnerConsent.delete()
            version.delete()
            consentStringSpecification.delete()
            vendorsCount.delete()
            vendorsVersionName.delete()
            migrationDone.delete()
        }
        updateState(AgapConsentState.UNKNOWN)
    }
}
