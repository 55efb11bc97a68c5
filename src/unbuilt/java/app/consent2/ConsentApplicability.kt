/*
 * Read-only view of region, flow completion and the applicability of the opt-in and CCPA regimes,
 * plus per-network consent lookups.
 */
package app.consent2

import app.params.ParamKey
import app.region.Region

public interface ConsentApplicability {

    public val region: Region

    public val consentFlowCompleted: Boolean

    public val optInApplies: Boolean

    public val ccpaApplies: Boolean

    public fun isNetworkConsented(networkName: ParamKey): Boolean

    public fun getPartnersConsent(): Map<ParamKey, Boolean>

}
