/*
 * Hands each switch change on this partner row to the view model; the checked value itself is
 * ignored.
 */
package consent.adprefs.partners

import android.widget.CompoundButton

internal class PartnerSwitchListener(
    private val viewModel: PartnersViewModel,
    private val item: PartnerItem
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.onPartnerSwitchChanged(item)
    }
}
