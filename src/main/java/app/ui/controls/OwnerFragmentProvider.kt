/*
 * Supplies the consent browser fragment as a plain Fragment.
 */
package app.ui.controls

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(private val fragment: ConsentBrowserFragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
