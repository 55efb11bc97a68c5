/*
 * Builds the consent screen's view model for a ViewModelProvider, wiring it from the consent
 * component's storage, manager and context support plus the given open mode and MelraNoState.
 */
package app.consent.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.consent2.ConsentComponent
import com.lorrafen.consent2.ui.consent.ConsentViewModel
import melrano.MelraNoState

class ConsentViewModelFactory(
    val consent: ConsentComponent,
    val openMode: OpenMode,
    val storage: MelraNoState,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return if (modelClass.isAssignableFrom(ConsentViewModel::class.java)) {
            ConsentViewModel(
                consentStorage = consent.consentStorage,
                openMode = openMode,
                consentManager = consent.consentModule.consentManager,
                resourceProvider = consent.consentModule.contextSupport,
                melraNo = storage,
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
