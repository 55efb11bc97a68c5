/*
 * Opens a vendor's leg-int claim URL through the view model on click, using its own title string
 * rather than the policy link title.
 */
package consent.melrano.partners

import consent.adprefs.partners.PartnersViewModel
import android.view.View
import app.vendorlist.VendorData
import com.lorrafen.consent2.R

internal class OtherVendorLinkClickListener(
    private val viewModel: PartnersViewModel,
    private val vendorData: VendorData
) : View.OnClickListener {

    override fun onClick(v: View) {
        val title = v.context.getString(R.string.eb_consent_melrano_partners_web_title_legit)
        viewModel.openLink(title, vendorData.legIntClaimUrl)
    }
}
