/*
 * Data class that captures consent state across the CCPA, GDPR and opt-in regimes, along with
 * their consent strings and partner maps. From these it decides whether a given ad network may be
 * used. Generated equality covers all thirteen constructor values, and toString is overridden to
 * print them.
 */
package app.consent2

import app.consent.state2.ConsentStatus
import app.gesture.model.StateType
import app.gesture.state.GestureState
import app.region.Region

public data class ConsentSnapshot(
    override val region: Region,
    override val ccpaApplies: Boolean,
    private val ccpaConsentState: GestureState,
    public override val ccpaString: String?,
    override val gdprApplies: Boolean,
    override val optInApplies: Boolean,
    internal val gdprConsentState: ConsentStatus,
    internal val optInConsentState: StateType,
    override val tcfString: String?,
    internal val gppString: String?,
    internal val gppSid: String?,
    private val gdprBoolPartnersConsent: Map<String, Boolean>,
    private val gdprIabPartnersConsent: Map<String, Boolean>
) : ConsentAds {

    /**
     * True when any regime applies or the region is UNKNOWN. It is computed once at construction
     * and is not part of equals.
     */
    public val applies: Boolean = gdprApplies
            .or(ccpaApplies)
            .or(optInApplies)
            .or(region === Region.UNKNOWN)

    public override fun isNetworkAllowed(networkName: String): Boolean {
        // Precedence is CCPA, then GDPR, then opt-in. When none applies the result is !applies,
        // which is true except in an UNKNOWN region, where every network is denied.
        return when {
            ccpaApplies -> !ccpaConsentState.blocked
            // Under GDPR an explicit REJECTED denies every network. Otherwise the boolean partner
            // map is tried before the IAB map. For example, a network mapped to false in the first
            // map and true in the second is denied, and a network in neither map is also denied.
            gdprApplies -> when {
                gdprConsentState === ConsentStatus.REJECTED -> false
                else -> gdprBoolPartnersConsent[networkName]
                    ?: gdprIabPartnersConsent[networkName]
                    ?: false
            }

            optInApplies -> optInConsentState === StateType.ACCEPTED
            else -> !applies
        }
    }

    public override fun isOptInAccepted(): Boolean = optInConsentState === StateType.ACCEPTED

    public override fun isNetworkAllowedForRegion(networkName: String): Boolean {
        // Branches follow the declaration order of the Region constants.
        return when (region.ordinal) {
            // Ordinal 0 denies every network and ordinal 3 allows every network regardless of
            // consent, so reordering the Region constants changes these results.
            0 -> false
            // Needs both the per-network answer and GDPR state ACCEPTED, so a network allowed by a
            // partner map is still refused while that state is not ACCEPTED.
            1 -> isNetworkAllowed(networkName) && gdprConsentState === ConsentStatus.ACCEPTED
            2 -> isNetworkAllowed(networkName)
            3 -> true
            4 -> isNetworkAllowed(networkName)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    public override fun toString(): String =
        "ConsentAdsregion=" + region +
            ", applies=" + applies +
            " (gdpr=" + gdprApplies +
            ", ccpa=" + ccpaApplies +
            ", optIn=" + optInApplies +
            "), \noptInConsentState=" + optInConsentState +
            " \nccpaConsentState=" + ccpaConsentState +
            ", ccpaString=" + ccpaString +
            ", \ngdprConsentState=" + gdprConsentState +
            ", tcfString=" + tcfString +
            ", \ngppString=" + gppString +
            ", \ngppSid=" + gppSid +
            ", \ngdprBoolPartnersConsent=" + gdprBoolPartnersConsent +
            ",\ngdprIabPartnersConsent=" + gdprIabPartnersConsent
}
