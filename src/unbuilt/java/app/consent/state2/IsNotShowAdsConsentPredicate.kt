/*
 * Routes test() through IsNotShowAdsConsent; if the input is not a ConsentFlowState, the cast
 * throws.
 */
package app.consent.state2

import app.consent2.ConsentFlowState

class IsNotShowAdsConsentPredicate(
    val predicate: IsNotShowAdsConsent,
    ) : a20.g {

    override fun test(t: Any): Boolean = predicate.invoke(t as ConsentFlowState)

}
