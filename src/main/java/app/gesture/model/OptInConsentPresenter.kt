/*
 * Tracks opt-in consent, which applies only in the OPT_IN region and can take over an earlier GDPR
 * decision. On construction it records once whether migration from GDPR is allowed, based on
 * whether GDPR consent was already decided, then subscribes to region changes. Each region change
 * stores whether opt-in applies and refreshes, and then, if opt-in applies and no opt-in decision
 * exists, copies the GDPR result.
 */
package app.gesture.model

import consent.core.BaseConsentManager
import consent.core.ConsentManager
import consentlog.ConsentLog
import app.consent.state2.ConsentController
import app.consent.state2.ConsentStatus
import java.util.logging.Level
import region.Region
import region.RegionProvider
import clock.Clock

class OptInConsentPresenter(
    private val settings: ConsentSettings,
    clock: Clock,
    regionProvider: RegionProvider,
    private val gdprConsent: ConsentController
) : BaseConsentManager<StateType>(settings, clock), ConsentManager<StateType> {

    private val logTag = "[${OptInConsentPresenter::class.java.simpleName}]"

    init {
        if (!settings.optInMigrateFromGdpr.isSet()) {
            settings.optInMigrateFromGdpr.set(gdprConsent.state != ConsentStatus.UNKNOWN) //decided only once, while the flag is not stored yet
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.CONFIG, "$logTag Allow migration for Opt-in consent from GDPR: ${gdprConsent.state != ConsentStatus.UNKNOWN}")
            }
        }

        // onRegionChanged runs for every region emission.
        regionProvider.regionChanges.doAfterNext { onRegionChanged(it) }.subscribe()
    }

    /**
     * Clears the in-memory state, the stored state and its timestamp but not the migration flag,
     * so a later OPT_IN region change can copy GDPR consent again.
     */
    override fun reset() {
        state = StateType.UNKNOWN
        settings.state.delete()
        settings.lastModifiedTimestamp.delete()
    }

    fun isOptInEnabled(): Boolean = settings.optInApplies.get()

    fun onRegionChanged(region: Region) {
        settings.optInApplies.set(region == Region.OPT_IN)
        refresh()

        // Example: an OPT_IN region with no opt-in decision, migration allowed and GDPR
        // PARTIALLY_ACCEPTED gives REJECTED, while GDPR UNKNOWN leaves the state as it is.
        if (isOptInEnabled() && (state == StateType.UNKNOWN) && settings.optInMigrateFromGdpr.get()) {
            when (gdprConsent.state) {
                ConsentStatus.ACCEPTED -> {
                    if (ConsentLog.isEnabled) {
                        ConsentLog.logger.log(Level.CONFIG, "$logTag Opt-in consent accepted due to accepted GDPR consent")
                    }
                    state = StateType.ACCEPTED
                }

                ConsentStatus.REJECTED, ConsentStatus.PARTIALLY_ACCEPTED -> {
                    if (ConsentLog.isEnabled) {
                        ConsentLog.logger.log(Level.CONFIG, "$logTag Opt-in consent rejected due to partial|rejected GDPR consent")
                    }
                    state = StateType.REJECTED
                }

                else -> Unit //noop
            }
        }
    }


    fun rejectConsent() {
        state = StateType.REJECTED
    }
}
