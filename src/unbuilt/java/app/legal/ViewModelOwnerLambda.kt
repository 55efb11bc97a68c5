/*
 * Calls the provider and casts its result to a view model store owner.
 */
package app.legal

import androidx.lifecycle.ViewModelStoreOwner
import producers.OwnerProducer

class ViewModelOwnerLambda(val provider: OwnerProducer) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return provider() as ViewModelStoreOwner
    }
}
