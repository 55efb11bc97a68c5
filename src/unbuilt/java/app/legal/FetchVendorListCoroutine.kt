/*
 * Loads the data the purposes screen needs and publishes it to the view model. The vendor list and
 * then the consent status with its details are fetched under one 10-second timeout. The partner
 * list is then read on the IO dispatcher, and items are built on the default dispatcher. After a
 * short pause the button is enabled and the list refreshed. Any failure, including the timeout, is
 * logged and sets the result state to the footer type instead.
 */
package app.legal

import app.melrano.ui.ViewType
import app.receivers.DispatcherHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import log.ConsentMigrateLog
import app.callbacks.PrivacyConsentStateInfo
import vendorlist.fetchVendorList

class FetchVendorListCoroutine(
    val viewModel: MelraNoPurposesViewModel
) {
    suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.consentManager.run {
                val (vendorList, consentStatus, consentMode) = withTimeout(10000L) {
                    val vendorList =
                        consentController.vendorListProvider.fetchVendorList(3000L).await()
                    val consentStatusAndMode = consentController.fetchConsentAndDetails().await()
                    Triple(vendorList, consentStatusAndMode.first, consentStatusAndMode.second)
                }
                val featureList = withContext(DispatcherHolder.io) {
                    agapConsentManager.vendorRepository.fetchPartnerList()
                }
                viewModel.items = withContext(DispatcherHolder.default) {
                    val agapConsentState = agapConsentManager.stateInfo
                    val agapPreviousState = privacyConsentManager.analyticsListStateInfo
                    val analyticsPreviousState = PrivacyConsentStateInfo(agapPreviousState)
                    viewModel.buildItems(
                        vendorList = vendorList!!,
                        consentStatus = consentMode,
                        consentDetails = consentStatus,
                        featureList = featureList,
                        currentInfo = agapConsentState,
                        lastInfo = analyticsPreviousState,
                        openMode = viewModel.openMode
                    )
                }
                delay(300)
                viewModel.buttonEnabled.value = true
                viewModel.contentVisible.value = false
                viewModel.refreshItems()
            }
        } catch (t: Throwable) {
            ConsentMigrateLog.w("Error retrieving vendor list: ${t.message}")
            viewModel.resultState.value = ViewType.FooterType
        }
    }
}
