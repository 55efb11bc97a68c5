package consent.adprefs.partners

import android.widget.CompoundButton
import consent.melrano.partners.PartnerHeaderData

internal class PartnerHeaderToggleListener(
    private val viewModel: PartnersViewModel,
    private val item: PartnerItem
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The cache gets the inverted value before the item flips, so both end up holding the same
        // new legitimate interest.
        viewModel.melraNoCache.setAnalyticsLegIntConsent(item.analyticsData, item.isLegIntSelected.not())
        item.isLegIntSelected = item.isLegIntSelected.not()
        (viewModel.items.find { it is PartnerHeaderData } as PartnerHeaderData).apply {
            this.isSelected = viewModel.areAllPartnersSelected()
        }
        viewModel.refreshItems()
    }
}
