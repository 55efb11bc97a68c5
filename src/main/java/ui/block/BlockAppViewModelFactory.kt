/*
 * Lets the fragment's viewModels delegate build BlockAppViewModel with constructor arguments by
 * holding the five dependencies and passing them on at creation.
 */
package ui.block

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.consent2.ConsentManager2
import consentsource.ConsentDataSource
import consent.legacy.LegacyConsentSettings
import app.stop.ConsentStateHolder

internal class BlockAppViewModelFactory(
    private val interactor: LegacyConsentSettings,
    private val consentStateHolder: ConsentStateHolder,
    private val consentHandler: ConsentManager2,
    private val resourceProvider: ConsentDataSource,
    private val consentStyle: ConsentStyle,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check passes for BlockAppViewModel or any supertype of it, such as ViewModel
        // itself, so the unchecked cast to T is valid for the instance created here.
        if (modelClass.isAssignableFrom(BlockAppViewModel::class.java)) {
            return BlockAppViewModel(
                interactor = interactor,
                consentStateHolder = consentStateHolder,
                consentHandler = consentHandler,
                resourceProvider = resourceProvider,
                style = consentStyle
            ) as T
        }
        // Any other requested class fails here instead of returning a wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
