/*
 * Keeps the view model's decisions apart from opening screens. ConsentRouter implements it by
 * turning each call into a navigator command.
 */
package navigator

import navigation.NavigationState
import options.AdsConsentType
import options.ConsentPlacement

/**
 * Opens the consent flow's screens as the consent view model decides.
 */
interface ConsentNavigator {

    fun navigate(state: NavigationState)

    fun showBlocked()

    /**
     * The flow has ended: the screens opened so far are forgotten.
     */
    fun clear()

    fun openEasyConsent(placement: ConsentPlacement)

    fun openAdsConsent(type: AdsConsentType)

    fun openOptIn()

    fun openUrl(title: String, url: String)
}
