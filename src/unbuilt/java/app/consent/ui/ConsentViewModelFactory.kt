package app.consent.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.melrano.ui.MelraNoSource
import app.consent2.ConsentComponent
import com.lorrafen.consent2.ui.consent.ConsentViewModel

class ConsentViewModelFactory(
    val consent: ConsentComponent,
    val openMode: OpenMode,
    val storage: MelraNoSource,
) : ViewModelProvider.Factory {

    /**
     * Only ConsentViewModel or a supertype of it can be created; any other class fails with
     * IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return if (modelClass.isAssignableFrom(ConsentViewModel::class.java)) {
            // All view model dependencies come from the consent component except the ad
            // preferences, which are passed in.
            ConsentViewModel(
                consentStorage = consent.consentStorage,
                mode = openMode,
                manager = consent.consentModule.consentManager,
                dataSource = consent.consentModule.contextSupport,
                melraNo = storage,
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
