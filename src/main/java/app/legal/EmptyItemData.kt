/*
 * Empty list row: a shared EMPTY instance with view type 0.
 */
package app.legal

import app.melrano.ui.ExpandableItem

internal class EmptyItemData(
    viewType: Int
) : ExpandableItem(viewType) {

    companion object {
        val EMPTY = EmptyItemData(0)
    }
}
