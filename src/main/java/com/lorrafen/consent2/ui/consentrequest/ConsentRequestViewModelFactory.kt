/*
 * Builds ConsentRequestViewModel for the lifecycle library, passing in its dependencies and the
 * SavedStateHandle that AbstractSavedStateViewModelFactory creates for each model from the owner's
 * saved state. The null second argument means no default arguments seed that handle.
 */
package com.lorrafen.consent2.ui.consentrequest

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.consent2.ConsentManager2
import consentsource.ConsentDataSource

internal class ConsentRequestViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val navigator: ConsentNavigator,
    private val consentManager: ConsentManager2,
    private val consentLogger: ConsentLogger,
    private val resourceProvider: ConsentDataSource
) : AbstractSavedStateViewModelFactory(
    owner,
    null
) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // isAssignableFrom passes for ConsentRequestViewModel itself or any of its supertypes, so
        // the unchecked cast to T holds; any other class throws.
        return if (modelClass.isAssignableFrom(ConsentRequestViewModel::class.java)) {
            ConsentRequestViewModel(
                navigator = navigator,
                consentManager = consentManager,
                consentLogger = consentLogger,
                resourceProvider = resourceProvider,
                savedStateHandle = handle
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
