/*
 * View model for the ads consent screen. Its click handlers act only on the first click, guarded
 * by the firstClick flag it shares with ScreenViewModel. calculateVendorCount gathers partner
 * counts from several consent sources and adds them into one total for display.
 */
package consent.ads.ui

import androidx.lifecycle.SavedStateHandle
import app.consent2.ConsentManager2
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.ui.consentrequest.ConsentLogger
import consent.action.AcceptMode
import consent.navigation.ConsentNavigator
import consent.screen.ScreenViewModel
import consentlog.ConsentMigrateLog
import consentsource.ConsentDataSource
import kotlinx.coroutines.rx2.await

internal class ConsentAdsViewModel(
    navigator: ConsentNavigator,
    resourceProvider: ConsentDataSource,
    consentManager: ConsentManager2,
    consentLogger: ConsentLogger,
    savedState: SavedStateHandle,
    isTypical: Boolean,
) : ScreenViewModel(
    navigator = navigator, consentManager = consentManager,
    consentLogger = consentLogger,
    resourceProvider = resourceProvider, isTypical = isTypical,
    savedState = savedState
) {
    override fun allowAllClick() {
        // Both handlers clear the same flag, so only the first of allowAll or managePartners does
        // anything and every later click is ignored.
        if (firstClick) {
            firstClick = false
            navigator.acceptAll(AcceptMode.DEFAULT)
        }
    }

    override fun managePartnersClick() {
        if (firstClick) {
            firstClick = false
            defaultFlowCallback.managePartnersClick()
            consentLogger.logManagePartners()
        }
    }

    // Sum of IAB, bool, AGAP and visible analytics partners.
    suspend fun calculateVendorCount(consentManager: ConsentManager2): Int {
        // Suspends until the Rx vendor list completes; a cached list may be used, and an error
        // from the source is thrown here.
        val vendorList = consentManager.gdprConsent.vendorListProvider.fetchVendorList(useCache = true).await()
        val iabTcf2 = vendorList.vendors.size
        val vendors = consentManager.adsPartners.size
        val agap = consentManager.coordinator.vendorRepository.getVendors().size
        // Analytics partners count only inside the EU region, so three visible entries contribute
        // 0 elsewhere.
        val analytics: Int = if (consentManager.privacyConsent.isEuRegion()) {
            AnalyticsData.entries.count { it.isVisible }
        } else {
            0
        }
        ConsentMigrateLog.logger.fine { "Partners count: iab=$iabTcf2, bool=$vendors, agap=$agap, analytics=$analytics" }
        // Example: iab=100, bool=5, agap=2, analytics=3 gives 110.
        return iabTcf2 + vendors + analytics + agap
    }
}
