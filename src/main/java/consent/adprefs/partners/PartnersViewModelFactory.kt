/*
 * Creates PartnersViewModel from the router, data source, logger and cache given at construction.
 * The check also passes for supertypes, so asking for ViewModel itself yields a PartnersViewModel;
 * any other class throws IllegalArgumentException.
 */
package consent.adprefs.partners

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.melrano.logger.Logger2
import app.melrano.ui.MelraNoCache
import consentsource.ConsentDataSource
import consent.adprefs.navigation.Router

internal class PartnersViewModelFactory(
    private val router: Router,
    private val resourceProvider: ConsentDataSource,
    private val logger: Logger2,
    private val melraNoCache: MelraNoCache
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(PartnersViewModel::class.java)) {
            PartnersViewModel(router, resourceProvider, logger, melraNoCache) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
