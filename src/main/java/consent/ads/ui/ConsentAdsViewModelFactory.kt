/*
 * Builds ConsentAdsViewModel with a SavedStateHandle taken from the owner fragment's saved state,
 * always with isTypical = true. Right after creation, it launches a coroutine in the view model's
 * scope that computes the vendor count and publishes it into vendorCountLive.
 */
package consent.ads.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.consent2.ConsentManager2
import com.lorrafen.consent2.ui.consentrequest.ConsentLogger
import consent.navigation.ConsentNavigatorImpl
import consent.screen.VendorCountState
import consentsource.ConsentDataSource
import kotlinx.coroutines.launch

internal class ConsentAdsViewModelFactory(
    owner: Fragment,
    private val navigator: ConsentNavigatorImpl,
    consentManager: ConsentManager2,
    private val consentLogger: ConsentLogger,
    private val resourceProvider: ConsentDataSource,
) : AbstractSavedStateViewModelFactory(owner, null) {

    private val consentManager: ConsentManager2 = consentManager

    /**
     * Accepts ConsentAdsViewModel or any of its supertypes; any other class throws
     * IllegalArgumentException, and key is not used.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        if (modelClass.isAssignableFrom(ConsentAdsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            val viewModel = ConsentAdsViewModel(
                navigator = navigator,
                resourceProvider = resourceProvider,
                consentManager = consentManager,
                consentLogger = consentLogger,
                isTypical = true,
                savedState = handle
            )
            // The coroutine is cancelled when the view model is cleared; if the count calculation
            // throws, no Loaded value is set.
            viewModel.viewModelScope.launch {
                // The count becomes a single string in a one-element list, so 110 becomes
                // Loaded(["110"]).
                viewModel.vendorCountLive.value =
                    VendorCountState.Loaded(listOf(viewModel.calculateVendorCount(consentManager).toString()))
            }
            return viewModel as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
