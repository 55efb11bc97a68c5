/*
 * When invoked, computes privacy flags from the store loaded with the owner's context.
 */
package ui.controls

import app.privacy.PrivacyStore
import app.util.PrivacyFlags

internal class ControlsContextLazy(private val owner: VideoControls) : () -> PrivacyFlags {

    override fun invoke(): PrivacyFlags {
        return PrivacyFlags.evaluate(PrivacyStore.load(owner.context))
    }
}
