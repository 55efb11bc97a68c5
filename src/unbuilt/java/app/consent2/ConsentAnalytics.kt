/*
 * Holds a consent result made of flow completion, region, CCPA and opt-in applicability and
 * states, and a per-network consent map. It answers the ConsentApplicability queries from these
 * values. equals and hashCode cover all seven constructor values, so instances with matching
 * fields compare equal.
 */
package app.consent2

import app.gesture.model.StateType
import app.gesture.state.GestureState
import app.params.ParamKey
import app.region.Region

public class ConsentAnalytics(
    override val consentFlowCompleted: Boolean,
    override val region: Region,
    override val ccpaApplies: Boolean,
    private val ccpaConsentState: GestureState,
    override val optInApplies: Boolean,
    private val optInConsentState: StateType,
    private val consentMap: LinkedHashMap<ParamKey, Boolean>
) : ConsentApplicability {

    public override fun isNetworkConsented(networkName: ParamKey): Boolean {
        // Branches are tried in order, so CCPA wins over opt-in. Example: with ccpaApplies true
        // and a state that is not blocked, every network is consented even if opt-in was rejected.
        // With opt-in applying and ACCEPTED, no branch before the else matches, so the result is
        // true.
        return when {
            ccpaApplies -> !ccpaConsentState.blocked
            optInApplies && optInConsentState !== StateType.ACCEPTED -> false
            // The map is consulted only when opt-in does not apply, and a network missing from it
            // counts as not consented.
            optInApplies.not() -> consentMap[networkName] ?: false
            else -> true
        }
    }

    /**
     * Returns the backing map itself rather than a copy, so later changes to that map show through
     * here.
     */
    public override fun getPartnersConsent(): Map<ParamKey, Boolean> = consentMap

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConsentAnalytics) return false

        return consentFlowCompleted == other.consentFlowCompleted &&
            region == other.region &&
            ccpaApplies == other.ccpaApplies &&
            ccpaConsentState == other.ccpaConsentState &&
            optInApplies == other.optInApplies &&
            optInConsentState == other.optInConsentState &&
            consentMap == other.consentMap
    }

    public override fun hashCode(): Int {
        // Folds the fields in the same order as equals, using the 31 multiplier, so equal
        // instances get equal hashes.
        var result = consentFlowCompleted.hashCode()
        result = result * 31 + region.hashCode()
        result = result * 31 + ccpaApplies.hashCode()
        result = result * 31 + ccpaConsentState.hashCode()
        result = result * 31 + optInApplies.hashCode()
        result = result * 31 + optInConsentState.hashCode()
        result = result * 31 + consentMap.hashCode()
        return result
    }

    public override fun toString(): String =
        "ConsentAnalytics\nconsentFlowCompleted=" + consentFlowCompleted +
            ", \nregion=" + region +
            ", \nccpaApplies=" + ccpaApplies +
            ", \nccpaConsentState=" + ccpaConsentState +
            ", \noptInConsentApplies=" + optInApplies +
            ", \noptInConsentState=" + optInConsentState +
            ", \nconsentMap=" + consentMap
}
