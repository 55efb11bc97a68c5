/*
 * Exposes the generated binding's bind call as a function value, with one shared instance
 * published as a static Java field.
 */
package app.legal

import android.view.View
import databinding.EbConsentAdPrefsFragmentBinding

class MelraNoBindFunction : (View) -> EbConsentAdPrefsFragmentBinding {
    companion object {
        @JvmField
        val BINDER = MelraNoBindFunction()
    }

    override fun invoke(p0: View): EbConsentAdPrefsFragmentBinding {
        return EbConsentAdPrefsFragmentBinding.bind(p0)
    }
}
