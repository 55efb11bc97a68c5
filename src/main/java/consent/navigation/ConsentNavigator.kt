/*
 * Extends NavigatorCloser with the two exits a consent page has: accepting all in a given
 * AcceptMode, or opening the ad preferences.
 */
package consent.navigation

import consent.action.AcceptMode
import navigation.NavigatorCloser

/**
 * The ways on from a consent page.
 */
interface ConsentNavigator : NavigatorCloser {

    fun acceptAll(mode: AcceptMode)

    fun openAdPreferences()
}
