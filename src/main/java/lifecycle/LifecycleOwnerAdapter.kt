/*
 * Presents a DelegatingLifecycle as a LifecycleOwner for APIs that need an owner.
 */
package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class LifecycleOwnerAdapter(
    private val delegate: DelegatingLifecycle
) : LifecycleOwner {

    override val lifecycle: Lifecycle
        get() = delegate

}
