package app.gesture.model

import consentbase.BaseConsentPresenter
import consentbase.ConsentStateProvider
import consentlog.ConsentLog
import app.consent.state2.ConsentController
import app.consent.state2.ConsentStatus
import java.util.logging.Level
import region.Region
import region.RegionProvider
import time.Clock

class OptInConsentPresenter(
    private val settings: ConsentSettings,
    clock: Clock,
    regionProvider: RegionProvider,
    private val stateProvider: ConsentController
) : BaseConsentPresenter<StateType>(settings, clock), ConsentStateProvider<StateType> {

    private val logTag = "[${OptInConsentPresenter::class.java.simpleName}]"

    init {
        // The migration flag is only written while it is still unset, so the GDPR state seen on
        // the first run decides it for good.
        if (!settings.optInMigrateFromGdpr.isSet()) {
            settings.optInMigrateFromGdpr.set(stateProvider.state != ConsentStatus.UNKNOWN) //decided only once, while the flag is not stored yet
            val log = ConsentLog.log
            val level = Level.CONFIG
            if (log.isEnabled) {
                log.logger.log(level, "$logTag Allow migration for Opt-in consent from GDPR: ${stateProvider.state != ConsentStatus.UNKNOWN}")
            }
        }

        // Id 0 makes the factory call onRegionChanged for every region emission.
        val regionCallback = FragmentViewModelFactory(this, 0)
        i20.g<Region>(regionProvider.regionChanges, a20.e_2<Region> { regionCallback(it) })
            .l(c20.a_2.d, c20.a_2.e, c20.a_2.c)
    }

    override fun reset() {
        state = StateType.UNKNOWN
        // Deleting the stored values means the defaults are read again: UNKNOWN for the state.
        settings.consentState.delete()
        settings.lastModifiedTimestamp.delete()
    }

    fun isOptInEnabled(): Boolean = settings.optInApplies.get()

    fun onRegionChanged(region: Region) {
        // The region is stored before refresh(), so the refreshed state sees the current opt-in
        // flag.
        settings.optInApplies.set(region == Region.OPT_IN)
        refresh()

        // Migration only runs when opt-in applies, no opt-in decision exists yet, and migration
        // was allowed on first run.
        if (isOptInEnabled() && (state == StateType.UNKNOWN) && settings.optInMigrateFromGdpr.get()) {
            when (stateProvider.state) {
                ConsentStatus.ACCEPTED -> {
                    val log = ConsentLog.log
                    val level = Level.CONFIG
                    if (log.isEnabled) {
                        log.logger.log(level, "$logTag Opt-in consent accepted due to accepted GDPR consent")
                    }
                    state = StateType.ACCEPTED
                }

                // A partially accepted GDPR consent counts as a rejection here.
                ConsentStatus.REJECTED, ConsentStatus.PARTIALLY_ACCEPTED -> {
                    val log = ConsentLog.log
                    val level = Level.CONFIG
                    if (log.isEnabled) {
                        log.logger.log(level, "$logTag Opt-in consent rejected due to partial|rejected GDPR consent")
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
