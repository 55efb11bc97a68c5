/*
 * Bundles the consent inputs of ad networks into one value, compared by value, so a stream of them
 * can drop repeats.
 */
package app.consent2

import app.gesture.model.StateType
import region.Region
import app.consent.state2.ConsentStatus as GdprStatus

/**
 * The user's consent as the ad networks take it: the consent region, the GDPR decision with the
 * consent per partner name, and the opt-in decision.
 */
data class ConsentStatus(
    val region: Region,
    val gdpr: GdprStatus,
    val partnersConsent: Map<String, Boolean>,
    val optIn: StateType,
) {

    /**
     * In the EU a network may use the user's data when the user accepted all, or this partner in a
     * partial choice; in the opt-in region when the user opted in; elsewhere always.
     */
    fun isAllowed(networkName: String): Boolean = when (region) {
        Region.EU -> when (gdpr) {
            GdprStatus.ACCEPTED -> true
            // A partner missing from the map counts as refused, because a null lookup is not true.
            GdprStatus.PARTIALLY_ACCEPTED -> partnersConsent[networkName] == true
            else -> false
        }
        Region.OPT_IN -> optIn == StateType.ACCEPTED
        else -> true
    }

    /**
     * Personalization follows exactly the same rule as permission.
     */
    fun isPersonalizedFor(networkName: String): Boolean = isAllowed(networkName)
}
