/*
 * Opens an other partner's privacy policy URL through the view model on click, using a title
 * string read from the clicked view's context.
 */
package consent.melrano.partners

import consent.adprefs.partners.PartnersViewModel
import android.view.View
import com.lorrafen.consent2.R

internal class OtherPartnerLinkClickListener(
    private val viewModel: PartnersViewModel,
    private val partnerData: OtherPartnerData
) : View.OnClickListener {

    override fun onClick(v: View) {
        val title = v.context.getString(R.string.eb_consent_melrano_partners_web_title_link)
        viewModel.openLink(title, partnerData.adsPartnerData.privacyPolicyUrl)
    }
}
