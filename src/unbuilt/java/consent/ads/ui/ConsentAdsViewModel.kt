package consent.ads.ui

import androidx.lifecycle.SavedStateHandle
import app.consent.sync.ConsentEvents
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.action.AcceptMode
import consent.agap.partners.loadPartnersCount
import consent.analytics.ConsentLogger
import consent.log.ConsentMigrateLog
import consent.navigation.ConsentNavigator
import consent.resources.ConsentResourceProvider
import consent.screen.ScreenViewModel

internal class ConsentAdsViewModel(
    navigator: ConsentNavigator,
    resourceProvider: ConsentResourceProvider,
    consentManager: ConsentEvents,
    consentLogger: ConsentLogger,
    savedState: SavedStateHandle,
    isTypical: Boolean,
) : ScreenViewModel(
    navigator = navigator, consentManager = consentManager,
    consentLogger = consentLogger,
    resourceProvider = resourceProvider, isTypical = isTypical,
    savedState = savedState
) {
    /**
     * firstClick lets only the first click act, so repeated taps do not accept twice.
     */
    override fun allowAllClick() {
        if (firstClick) {
            firstClick = false
            navigator.acceptAll(AcceptMode.DEFAULT)
        }
    }

    /**
     * Shares the same single-use firstClick guard as allowAllClick, so after either action the
     * other click is ignored.
     */
    override fun managePartnersClick() {
        if (firstClick) {
            firstClick = false
            defaultFlowCallback.managePartnersClick()
            consentManager.onManagePartnersClicked()
            consentManager.vendorList().onManagePartnersClicked()
        }
    }

    // Sum of IAB, bool, AGAP and visible analytics partners.
    suspend fun calculateVendorCount(consentManager: ConsentEvents): Int {
        val iabTcf2 = consentManager.vendorList().iabPartnersCount()
        val vendors = consentManager.vendorList().boolPartnersCount()
        val agap = consentManager.agap().partners.loadPartnersCount()
        // Analytics partners count only when the analytics list is enabled, and then only the
        // visible entries.
        val analytics: Int = if (consentManager.gdprConsent().isAnalyticsListEnabled()) {
            AnalyticsData.entries.count { it.isVisible }
        } else {
            0
        }
        ConsentMigrateLog.logger.fine { "Partners count: iab=$iabTcf2, bool=$vendors, agap=$agap, analytics=$analytics" }
        // The four counts are summed in full; a partner listed in more than one source is counted
        // once per source.
        return iabTcf2 + vendors + analytics + agap
    }
}
