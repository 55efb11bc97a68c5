/*
 * Creates MelraNoPurposesViewModel through the androidx saved-state factory, which supplies a
 * SavedStateHandle tied to the fragment. No default arguments are passed, and the remaining
 * collaborators come from the constructor.
 */
package app.legal

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.melrano.logger.Logger2
import app.melrano.mode.MelraNoOpenMode
import app.melrano.navigation.MelraNoNavigator
import app.melrano.ui.MelraNoCache
import app.consent2.ConsentManager2
import consentsource.ConsentDataSource
import consent.lat.LatProviderImpl

internal class MelraNoPurposesViewModelFactory(
    fragment: MelraNoFragment,
    private val consentManager: ConsentManager2,
    private val latProvider: LatProviderImpl,
    private val navigator: MelraNoNavigator,
    private val resourceProvider: ConsentDataSource,
    private val logger: Logger2,
    private val melraNoCache: MelraNoCache,
    private val melraNoOpenMode: MelraNoOpenMode
) : AbstractSavedStateViewModelFactory(
    fragment,
    null
) {
    /**
     * The unchecked cast is sound only because canBeAssigned has been checked first.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Any class that MelraNoPurposesViewModel can be assigned to, including ViewModel itself,
        // gets this view model.
        val canBeAssigned = modelClass.isAssignableFrom(MelraNoPurposesViewModel::class.java)

        return if (canBeAssigned) {
            MelraNoPurposesViewModel(
                consentManager,
                latProvider,
                navigator,
                resourceProvider,
                logger,
                handle,
                melraNoCache,
                melraNoOpenMode
            ) as T
        } else {
            // Any class that MelraNoPurposesViewModel can't be assigned to, such as an unrelated
            // view model, ends here.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
