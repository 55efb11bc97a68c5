package app.melrano.navigation

import consent.adprefs.navigation.Router
import navigation.NavigatorWrapper

/**
 * The ad preferences' way out, through the ad preferences' [router].
 */
class MelraNoNavigator(val router: Router) : NavigatorWrapper(router)
