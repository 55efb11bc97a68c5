/*
 * Returns the held partners fragment each time it is invoked.
 */
package consent.melrano.partners

import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment

internal class FragmentProvider(
    private val fragment: PartnersFragment
) : Function0<Any?> {

    override fun invoke(): Any? {
        return fragment
    }
}
