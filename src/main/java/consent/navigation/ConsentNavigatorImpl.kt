/*
 * Implements the consent navigator on top of NavigatorWrapper, which is given the same router,
 * while acceptAll and openAdPreferences drive the consent engine and the router directly.
 */
package consent.navigation

import app.consent2.ConsentManager2
import app.gesture.model.StateType
import consent.action.AcceptMode
import navigation.NavigatorWrapper
import navigator.ConsentRouter
import region.Region

/**
 * Accepting all is the engine's accept, which also gives the opt-in consent where it applies, and
 * ends the flow's screens. The ad preferences open through the flow's router.
 */
class ConsentNavigatorImpl(
    private val router: ConsentRouter,
    private val consentManager: ConsentManager2,
) : NavigatorWrapper(router), ConsentNavigator {

    override fun acceptAll(mode: AcceptMode) {
        // The opt-in state is marked ACCEPTED only when the region provider reports OPT_IN. In any
        // other region, acceptAll only stops the engine and finishes the router.
        if (consentManager.regionProvider.region == Region.OPT_IN) {
            consentManager.optInConsent.state = StateType.ACCEPTED
        }
        // The opt-in state is written before the engine stops, and the router finishes last.
        consentManager.stop()
        router.finish()
    }

    override fun openAdPreferences() {
        router.openAdPreferences()
    }
}
