package consent.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the view model factory of a consent screen for the screen itself.
 */
typealias ViewModelFactoryProducer = (Fragment) -> ViewModelProvider.Factory
