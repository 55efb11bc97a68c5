/*
 * Binds an already inflated view to the partners fragment binding, for use wherever a
 * View-to-binding function is expected.
 */
package consent.melrano.partners

import android.view.View
import com.lorrafen.consent2.databinding.EbConsentPartnersFragmentBinding

internal object PartnersFragmentBindingFunction : Function1<View, EbConsentPartnersFragmentBinding> {

    override fun invoke(p1: View): EbConsentPartnersFragmentBinding = EbConsentPartnersFragmentBinding.bind(p1)
}
