/*
 * Reads the view model store from the owner, resolving the lazy owner on the first call.
 */
package app.ui.controls

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerHolder: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerHolder.value.viewModelStore
}
