/*
 * Supplies view model creation extras from a lazily resolved owner. It uses the owner's default
 * extras when the owner has a default factory, and the empty extras otherwise.
 */
package consent.melrano.partners

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class DefaultExtrasProvider(
    private val lambda: Lazy<ViewModelStoreOwner>
) : Function0<Any?> {
    /**
     * The lazy owner is resolved only on the first invoke.
     */
    override fun invoke(): Any? {
        val owner = lambda.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
