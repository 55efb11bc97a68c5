package app.legal

import android.widget.CompoundButton
import tristate.combineTriState

class AllPurposesToggleListener(
    val viewModel: MelraNoPurposesViewModel,
    val purposesState: PurposeGroupItemData
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.apply {
            melraNoCache.apply {
                // Flips the whole group, then recomputes the header's combined state
                val newValue = when (purposesState.selected) {
                    true -> false
                    false, null -> true
                }
                purposesState.purposes.forEach {
                    purposesConsent[it.purposeData.id] = newValue
                    it.selected = newValue
                }
                purposesState.selected = newValue
                // Throws if the items hold no header, because the null result is cast to a
                // non-null type.
                val headerTriState = items.firstOrNull { it is MelraNoHeaderData } as MelraNoHeaderData
                headerTriState.selected =
                    legIntVendorIds.map { purposesConsent[it] }.combineTriState()

                refreshItems()
                // A bulk toggle always leaves custom mode.
                setCustomMode(false)
            }
        }
    }
}
