/*
 * A predicate that is true for every ConsentFlowState except SHOW_ADS_CONSENT.
 */
package app.consent.state2

import app.consent2.ConsentFlowState

class IsNotShowAdsConsent : Function1<ConsentFlowState, Boolean> {

    override fun invoke(p1: ConsentFlowState): Boolean = p1 != ConsentFlowState.SHOW_ADS_CONSENT

}
