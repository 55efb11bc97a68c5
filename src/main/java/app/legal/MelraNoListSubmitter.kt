/*
 * Submits a new list to the differ of the fragment's adapter. The data must be a List, or the cast
 * throws. Elements that are not ExpandableItem are dropped, and the commit callback receives the
 * same filtered list.
 */
package app.legal

import app.melrano.ui.ExpandableAdapterCommit
import app.melrano.ui.ExpandableItem

internal class MelraNoListSubmitter(
    private val fragment: MelraNoFragment
) : (Any) -> Unit {
    override fun invoke(data: Any) {
        val items = (data as List<*>).filterIsInstance<ExpandableItem>()
        val adapter = fragment.listAdapter
        adapter.differ.submitList(
            /* newList = */
            items.toList(),
            /* commitCallback = */
            ExpandableAdapterCommit(adapter, items)
        )
    }
}
