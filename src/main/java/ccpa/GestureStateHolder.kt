/*
 * Extends the base consent manager so that every state update first writes the US privacy string.
 * That string depends on whether the region is California, and reset() clears both the state and
 * the string.
 */
package ccpa

import clock.Clock
import consent.core.BaseConsentManager
import consent.core.ConsentManager
import io.reactivex.subjects.PublishSubject
import region.Region
import region.RegionProvider

/**
 * The CCPA consent of users in California: whether they opted out of the sale of their data. Each
 * state is written as the IAB US privacy string too.
 */
class GestureStateHolder(
    val settings: CcpaStorage,
    private val regionProvider: RegionProvider,
    clock: Clock,
) : BaseConsentManager<GestureState>(settings, clock), ConsentManager<GestureState> {

    /**
     * Asks that the CCPA applicability be sent to the consent server again.
     */
    val appliesTrigger: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Only the California region counts; any other region gives the not-applicable string.
     */
    fun optInApplies(): Boolean = regionProvider.region == Region.US_CA

    fun reject(state: GestureState) {
        this.state = state
    }

    /**
     * "1" is the string's version, then notice given, opted out and covered by the LSPA; "-" where
     * CCPA does not apply.
     */
    override fun updateState(state: GestureState) {
        // In California, REJECTED gives "1YYN", and ACCEPTED or UNKNOWN gives "1YNN"; elsewhere
        // any state gives "1---". The string is written before the base records the state.
        settings.ccpaString.set(if (optInApplies()) "1Y${if (state.blocked) "Y" else "N"}N" else "1---")
        super.updateState(state)
    }

    override fun reset() {
        state = GestureState.UNKNOWN
        // Deleted after the state is set, so no string is left stored.
        settings.ccpaString.delete()
    }
}
