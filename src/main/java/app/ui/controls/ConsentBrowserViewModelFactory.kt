/*
 * Creates ConsentBrowserViewModel for a ViewModelProvider. It passes on the config and resource
 * source it was built with, plus a SavedStateHandle made from the creation extras, from which the
 * view model reads its title and url.
 */
package app.ui.controls

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import consent.browser.BrowserConfig
import consentsource.ConsentDataSource

/**
 * Builds the browser's view model with the page that the screen's arguments name.
 */
class ConsentBrowserViewModelFactory(
    private val config: BrowserConfig,
    private val resourceProvider: ConsentDataSource,
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast is covered by the isAssignableFrom check before it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (modelClass.isAssignableFrom(ConsentBrowserViewModel::class.java)) {
            // createSavedStateHandle throws when the extras lack the owners it needs.
            return ConsentBrowserViewModel(config, resourceProvider, extras.createSavedStateHandle()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
