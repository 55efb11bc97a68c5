/*
 * Passes the fragment from its provider on as the view model store owner.
 */
package app.ui.controls

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(private val ownerProvider: OwnerFragmentProvider) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProvider.invoke()
}
