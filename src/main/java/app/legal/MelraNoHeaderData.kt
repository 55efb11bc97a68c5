/*
 * Header row with view type 1, holding a nullable selected flag; equality and hash depend only on
 * selected, and null hashes to 0.
 */
package app.legal

import app.melrano.ui.ExpandableItem

internal class MelraNoHeaderData(
    var selected: Boolean? = null
) : ExpandableItem(1) {

    override fun toString(): String =
        "MelraNoHeaderData(isSelected=$selected)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MelraNoHeaderData) return false

        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int =
        selected?.hashCode() ?: 0
}
