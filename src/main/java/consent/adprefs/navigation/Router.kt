/*
 * Adapts ConsentRouter for the ad preferences and partners screens. The router is also handed to
 * NavigatorWrapper, and each method here forwards to a single ConsentRouter call.
 */
package consent.adprefs.navigation

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import navigation.NavigatorWrapper
import navigator.ConsentRouter

/**
 * Where the ad preferences and the partners list lead: the partners, a page in the consent
 * browser, or back into the flow.
 */
class Router(private val router: ConsentRouter) : NavigatorWrapper(router) {

    /**
     * A purpose's partners are in the partners list.
     */
    fun openPurpose(purposeData: PurposeData) {
        router.openPartners()
    }

    fun openPartners() {
        router.openPartners()
    }

    fun openLink(title: String, url: String) {
        // Title and url pass through unchanged; PartnersViewModel.openLink filters out empty urls
        // and repeated taps before calling its navigator.
        router.openUrl(title, url)
    }

    /**
     * The choice is saved: the flow's screens are done.
     */
    fun finish() {
        router.finish()
    }
}
