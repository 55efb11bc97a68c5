/*
 * Handles a tap on a purpose group's master switch by inverting the group's stored selection
 * rather than using the reported checked state. It writes that value into every purpose's consent
 * bit and row, rederives the header's tri-state from all selectable purposes, refreshes the list
 * and turns custom mode off.
 */
package app.legal

import android.widget.CompoundButton
import ui.combineTriState

internal class AllPurposesToggleListener(
    val viewModel: MelraNoPurposesViewModel,
    val purposesState: PurposeGroupItemData
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.apply {
            melraNoCache.apply {
                // Flips the whole group, then recomputes the header's combined state
                val newValue = when (purposesState.selected) {
                    true -> false
                    // An indeterminate (null) group counts as unselected, so a mixed group becomes
                    // fully selected.
                    false, null -> true
                }
                purposesState.purposes.forEach {
                    purposesConsent.setBitValue(it.purposeData.id, newValue)
                    it.isSelected = newValue
                }
                purposesState.selected = newValue
                val headerTriState = items.firstOrNull { it is MelraNoHeaderData } as MelraNoHeaderData
                headerTriState.selected =
                    selectablePurposeIds.map { purposesConsent[it] }.combineTriState()

                refreshItems()
                setCustomMode(false)
            }
        }
    }
}
