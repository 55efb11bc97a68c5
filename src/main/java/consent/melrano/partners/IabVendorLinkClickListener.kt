/*
 * Opens an IAB vendor's policy URL through the view model when its link is clicked, using a title
 * string read from the clicked view's context.
 */
package consent.melrano.partners

import consent.adprefs.partners.PartnersViewModel
import android.view.View
import app.vendorlist.VendorData
import com.lorrafen.consent2.R

internal class IabVendorLinkClickListener(
    private val viewModel: PartnersViewModel,
    private val vendorData: VendorData
) : View.OnClickListener {

    override fun onClick(v: View) {
        val title = v.context.getString(R.string.eb_consent_melrano_partners_web_title_link)
        viewModel.openLink(title, vendorData.policyUrl)
    }
}
