/*
 * Forwards a row switch change to the view model's togglePurpose for its item, ignoring the
 * reported checked value.
 */
package app.legal

import android.widget.CompoundButton

internal class VendorToggleListener(
    val viewModel: MelraNoPurposesViewModel,
    val item: PurposeItemData
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.togglePurpose(item)
    }
}
