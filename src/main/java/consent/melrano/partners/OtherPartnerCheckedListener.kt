/*
 * Flips an other-partner row's selection through the view model whenever that row's checkbox
 * changes.
 */
package consent.melrano.partners

import consent.adprefs.partners.PartnersViewModel
import android.widget.CompoundButton

internal class OtherPartnerCheckedListener(
    private val viewModel: PartnersViewModel,
    private val partnerData: OtherPartnerData,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The isChecked argument is not used; the row item itself is passed to toggleItem.
        viewModel.toggleItem(partnerData)
    }
}
