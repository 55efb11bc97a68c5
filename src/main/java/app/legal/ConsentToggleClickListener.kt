/*
 * Flips the header's all-or-nothing choice and pushes the new value everywhere it is held: the
 * consent bits in the cache, the header, every group and its purposes, and every single purpose
 * row. It then redraws the list and switches the cache into custom mode.
 */
package app.legal

import android.view.View

internal class ConsentToggleClickListener(
    val viewModel: MelraNoPurposesViewModel,
    val header: MelraNoHeaderData,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val cache = viewModel.melraNoCache
        // A null selection counts as unselected, so the first tap always turns everything on.
        val value = when (header.selected) {
            true -> false
            false, null -> true
        }
        viewModel.logger.logToggle(header.selected, value)
        // Consent is written only for the selectable purposes.
        cache.selectablePurposeIds.forEach { id ->
            cache.purposesConsent.setBitValue(id, value)
        }
        header.selected = value
        viewModel.items.filterIsInstance<PurposeGroupItemData>().forEach { group ->
            group.selected = value
            group.purposes.forEach {
                it.isSelected = value
            }
        }
        viewModel.items.filterIsInstance<PurposeItemData>().forEach {
            it.isSelected = value
        }
        viewModel.refreshItems()
        cache.setCustomMode(true)
    }
}
