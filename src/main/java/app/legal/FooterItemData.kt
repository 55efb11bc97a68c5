/*
 * Footer list row: a shared FOOTER instance with view type 7.
 */
package app.legal

import app.melrano.ui.ExpandableItem

internal class FooterItemData(viewType: Int) : ExpandableItem(viewType) {

    companion object {
        val FOOTER = FooterItemData(7)
    }
}
