/*
 * Tracks the privacy consent status together with the per-analytics consent maps kept in the
 * settings. If the status is UNKNOWN at construction, and again on each distinct region change,
 * subscribeToState first copies an accepted store state into the settings and then feeds store
 * emissions through StateSelector into ServiceStopAction. acceptAll, reset and applyState write
 * the consent maps and then update the status. Queries treat any region except EU or UNKNOWN as
 * all granted; inside the EU they read the stored maps and fall back to all denied until both maps
 * are set.
 */
package app.callbacks

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import app.semantics.MelraNoStateStore
import app.semantics.MelraNoType
import app.stop.ConsentStateHolder
import region.Region
import region.RegionProvider
import clock.Clock
import consentlog.ConsentMigrateLog
import consent.analytics.AnalyticsRepository
import consent.analytics.AnalyticsStateMapper
import consent.core.BaseConsentManager
import consent.core.ConsentManager
import consent.level.ConsentLevel
import consent.level.containsLevel
import java.util.logging.Level

/**
 * Provides ability to manipulate with privacy consent state.
 */
@Suppress("TooManyFunctions")
class PrivacyConsentManager(
    val settings: PrivacyConsentSettings,
    clock: Clock,
    val regionProvider: RegionProvider,
    val stateStore: MelraNoStateStore,
    val analyticsRepository: AnalyticsRepository,
    val featureFlags: ConsentStateHolder,
) : BaseConsentManager<MelraNoStatus>(settings, clock),
    ConsentManager<MelraNoStatus> {

    val analyticsMapper = AnalyticsStateMapper

    init {
        if (state == MelraNoStatus.UNKNOWN) subscribeToState()

        // Re-runs subscribeToState on each region change, skipping repeated emissions of the same
        // region.
        regionProvider.regionChanges.distinctUntilChanged()
            .subscribe { subscribeToState() }
    }

    fun subscribeToState() {
        restoreAcceptedState()

        // The emitted value is ignored; StateSelector reads the store's current state at the
        // moment of each emission.
        stateStore.stateObservable.map(StateSelector(this)::invoke)
            .subscribe(ServiceStopAction(this)::invoke)
    }

    /**
     * When user already has accept state, but consent is unknown.
     */
    fun restoreAcceptedState() {
        // Returns early unless the status is UNKNOWN and at least one of the two consent maps is
        // still unset.
        if (state != MelraNoStatus.UNKNOWN ||
            (settings.analyticsPartnerConsent.isSet() &&
                settings.analyticsPartnerLegIntConsent.isSet())
        ) return

        if (stateStore.state == MelraNoType.ACCEPTED) {
            if (ConsentMigrateLog.isEnabled) {
                ConsentMigrateLog.logger.log(
                    Level.CONFIG,
                    "[EPrivacyConsentManager] Update privacy state to easyAcceptedState"
                )
            }
            // Stores the default maps in both preferences while the status stays UNKNOWN.
            applyState(MelraNoStatus.UNKNOWN, AnalyticsListStateInfo.DEFAULT_STATE)
        }
    }

    fun acceptAll() {
        val analyticsDataList = analyticsRepository.analyticsDataList

        applyState(
            MelraNoStatus.ACCEPTED,
            analyticsMapper.toAcceptedState(analyticsDataList),
        )
    }

    override fun reset() {
        val allDeniedInfo = AnalyticsListStateInfo.ALL_DENIED

        with(settings) {
            analyticsPartnerConsent.set(allDeniedInfo.purposesConsent)
            analyticsPartnerLegIntConsent.set(allDeniedInfo.legIntConsent)
            analyticsPartnerConsent.set(emptyMap())
        }

        updateState(MelraNoStatus.UNKNOWN)
        settings.analyticsPartnerLegIntConsent.delete()
        // Subscribing again re-runs restoreAcceptedState now that the status is UNKNOWN.
        subscribeToState()
    }

    fun isEuRegion(): Boolean {
        // An UNKNOWN region counts as EU, so consent is checked until the region is known.
        return regionProvider.region == Region.EU ||
            regionProvider.region == Region.UNKNOWN
    }

    /**
     * Outside the EU the BASIC level allows every item, otherwise the map decides; a key missing
     * from the map gives null, and null == true is false, so it is not allowed.
     */
    fun isAnalyticsAllowed(analyticsData: AnalyticsData) =
        when {
            isEuRegion().not() -> {
                val features = featureFlags.state.value
                when {
                    containsLevel(features.levels, ConsentLevel.BASIC) -> true
                    else -> getAnalyticsListStateInfo().consentStates[analyticsData] == true
                }
            }
            else -> getAnalyticsListStateInfo().consentStates[analyticsData] == true
        }

    fun getAnalyticsListStateInfo(): AnalyticsListStateInfo {
        if (isEuRegion().not()) return AnalyticsListStateInfo.ALL_GRANTED

        // Both maps must be set; with only the purposes map present, the result is ALL_DENIED.
        val hasPurposeConsent =
            settings.analyticsPartnerConsent.isSet() && settings.analyticsPartnerLegIntConsent.isSet()
        return if (hasPurposeConsent) {
            AnalyticsListStateInfo(
                purposesConsent = settings.analyticsPartnerConsent.get(),
                legIntConsent = settings.analyticsPartnerLegIntConsent.get(),
            )
        } else {
            AnalyticsListStateInfo.ALL_DENIED
        }
    }

    /**
     * Both maps are written before the status, so they are already stored when the base manager
     * records the new status.
     */
    fun applyState(state: MelraNoStatus, analyticsListStateInfo: AnalyticsListStateInfo) {
        with(settings) {
            analyticsPartnerConsent.set(analyticsListStateInfo.purposesConsent)
            analyticsPartnerLegIntConsent.set(analyticsListStateInfo.legIntConsent)
        }

        super.updateState(state)
    }
}
