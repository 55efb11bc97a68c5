/*
 * Handles an IAB vendor row's leg-int checkbox by flipping the item's stored flag, writing the new
 * value to the cache, and then refreshing the list.
 */
package consent.melrano.partners

import consent.adprefs.partners.PartnersViewModel
import android.widget.CompoundButton

internal class IabPartnerCheckedListener(
    private val viewModel: PartnersViewModel,
    private val partnerData: IabPartnerData,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The new value is the inverse of the item's stored flag, not isChecked, so the item and
        // the box must agree before the change.
        val isLegIntSelected = !partnerData.isLegIntSelected

        viewModel.melraNoCache.setVendorLegIntConsent(partnerData.vendorData, isLegIntSelected)
        partnerData.isLegIntSelected = isLegIntSelected
        // The refresh runs only after both the cache and the item hold the new value.
        viewModel.refreshItems()
    }
}
