package consent.adprefs.partners

import android.widget.CompoundButton

class PartnerHeaderToggleListener(
    private val viewModel: PartnersViewModel,
    private val item: PartnerItem
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The cache gets the inverted value before the item flips, so both end up holding the same
        // new consent.
        viewModel.melraNoCache.setAnalyticsConsent(item.id, item.consent.not())
        item.consent = item.consent.not()
        (viewModel.items.find { it is PartnerHeaderData } as PartnerHeaderData).apply {
            this.isSelected = viewModel.areAllPartnersSelected()
        }
        viewModel.refreshItems()
    }
}
