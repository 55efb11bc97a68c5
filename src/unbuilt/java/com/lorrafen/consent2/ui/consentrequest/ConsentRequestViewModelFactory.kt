package com.lorrafen.consent2.ui.consentrequest

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import e9.ConsentNavigator
import d9.ConsentLogger
import j9.ResourceProvider
import w7.ConsentManager

/**
 * Passing null default arguments means the SavedStateHandle starts empty unless restored state
 * exists.
 */
internal class ConsentRequestViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val navigator: ConsentNavigator,
    private val consentManager: ConsentManager,
    private val consentLogger: ConsentLogger,
    private val resourceProvider: ResourceProvider
) : AbstractSavedStateViewModelFactory(
    owner,
    null
) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Only ConsentRequestViewModel or a supertype of it can be built; the unchecked cast is
        // valid because that instance is assignable to T.
        return if (modelClass.isAssignableFrom(ConsentRequestViewModel::class.java)) {
            ConsentRequestViewModel(
                navigator = navigator,
                consentManager = consentManager,
                consentLogger = consentLogger,
                resourceProvider = resourceProvider,
                savedStateHandle = handle
            ) as T
        } else {
            // Any other class is a wiring error and fails immediately.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
